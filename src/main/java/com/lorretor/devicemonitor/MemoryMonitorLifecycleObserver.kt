/*
 * Observes an Android lifecycle owner by overriding only the pause and resume callbacks; other
 * lifecycle events keep DefaultLifecycleObserver's empty default behaviour.
 */
package com.lorretor.devicemonitor

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class MemoryMonitorLifecycleObserver : DefaultLifecycleObserver {
    override fun onPause(owner: LifecycleOwner) {
        throw NullPointerException()

    }
    
    override fun onResume(owner: LifecycleOwner) {
        throw NullPointerException()

    }
}
