/*
 * Runs a callback when an animation ends normally. On cancel, Android calls onAnimationCancel
 * before onAnimationEnd, so the flag blocks the callback.
 */
package crossplatform.ui.animators

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

internal class CancellableEndListener(private val callback: () -> Unit) : AnimatorListenerAdapter() {
  private var cancelled = false

  override fun onAnimationCancel(animation: Animator) {
    cancelled = true
  }

  override fun onAnimationEnd(animation: Animator) {
    if (!cancelled) callback()
  }
}
