/*
 * Lifecycle observer that leaves onCreate at the interface's empty default and throws
 * NullPointerException from onStart, onResume, onPause, onStop and onDestroy.
 */
package com.lorretor.crossplatform.settings.feature

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

internal class WebviewLifecycleObserver : DefaultLifecycleObserver {
    override fun onResume(owner: LifecycleOwner) { throw NullPointerException() }
    override fun onPause(owner: LifecycleOwner) { throw NullPointerException() }
    override fun onStart(owner: LifecycleOwner) { throw NullPointerException() }
    override fun onStop(owner: LifecycleOwner) { throw NullPointerException() }
    override fun onDestroy(owner: LifecycleOwner) { throw NullPointerException() }
}
