/*
 * Ties a view's attachment to its activity's lifecycle. While the view is attached, an observer
 * calls activate once the lifecycle reaches startState and deactivate when it falls below;
 * detaching removes the observer and deactivates. The attached flag keeps each transition from
 * firing twice.
 */
package com.lorretor.common.ui.android

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

abstract class ViewLifecycleCallbacks(
    private val viewActivity: AppCompatActivity,
    private val startState: Lifecycle.State
) : View.OnAttachStateChangeListener {

  /**
   * True between onActivate and the matching deactivate.
   */
  private var attached = false
  private val lifecycleObserver = ViewLifecycleObserver()

  override fun onViewAttachedToWindow(view: View) {

    // addObserver also replays events up to the current state, which may already activate; the
    // flag makes the check below harmless.
    viewActivity.lifecycle.addObserver(lifecycleObserver)
    if (viewActivity.lifecycle.currentState.isAtLeast(startState)) {
      activate()
    }
  }

  override fun onViewDetachedFromWindow(view: View) {
    // Removed first, so no later lifecycle event can reactivate a detached view.
    viewActivity.lifecycle.removeObserver(lifecycleObserver)
    if (attached) {
      deactivate()
      attached = false
    }
  }

  /**
   * Idempotent: a second call while active does nothing.
   */
  fun activate() {
    if (!attached) {
      attached = true
      onActivate()
    }
  }

  private inner class ViewLifecycleObserver : DefaultLifecycleObserver {

    /**
     * With startState RESUMED, onStart sees STARTED and does nothing, onResume activates, and
     * onPause sees STARTED and deactivates.
     */
    override fun onCreate(owner: LifecycleOwner) = dispatchStart()
    override fun onDestroy(owner: LifecycleOwner) = dispatchStop()
    override fun onPause(owner: LifecycleOwner) = dispatchStop()
    override fun onResume(owner: LifecycleOwner) = dispatchStart()
    override fun onStart(owner: LifecycleOwner) = dispatchStart()
    override fun onStop(owner: LifecycleOwner) = dispatchStop()

    private fun dispatchStart() {
      if (viewActivity.lifecycle.currentState.isAtLeast(startState)) {
        activate()
      }
    }

    // deactivates once the activity drops below the start state
    private fun dispatchStop() {
      if (!viewActivity.lifecycle.currentState.isAtLeast(startState)) {
        if (attached) {
          deactivate()
          attached = false
        }
      }
    }
  }

  protected abstract fun onActivate()

  protected abstract fun deactivate()
}
