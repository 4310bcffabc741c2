/*
 * Animator listener that sets the HideViewOnScrollBehavior's field l back to null when an
 * animation ends, which also happens after a cancel.
 */
package app.ui.scroll;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.behavior.HideViewOnScrollBehavior;

public final class ViewAnimatorListener extends AnimatorListenerAdapter {
  public final HideViewOnScrollBehavior behavior;

  public ViewAnimatorListener(HideViewOnScrollBehavior behavior) {
    this.behavior = behavior;
  }

  @Override
  public final void onAnimationEnd(Animator animation) {
    behavior.l = null;
  }
}
