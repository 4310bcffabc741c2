/*
 * Lifecycle observer whose onCreate does nothing, while onStart, onResume, onPause, onStop and
 * onDestroy each throw NullPointerException, so only creation passes through it without an
 * exception.
 */
package com.lorretor.crossplatform.publish.ui

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

internal class PublishMenuViewHolder : DefaultLifecycleObserver {

    override fun onCreate(owner: LifecycleOwner) { }
    override fun onStart(owner: LifecycleOwner) { throw NullPointerException() }
    override fun onResume(owner: LifecycleOwner) { throw NullPointerException() }
    override fun onPause(owner: LifecycleOwner) { throw NullPointerException() }
    override fun onStop(owner: LifecycleOwner) { throw NullPointerException() }
    override fun onDestroy(owner: LifecycleOwner) { throw NullPointerException() }
}
