/*
 * Animator listener that sets the HideBottomViewOnScrollBehavior's field k back to null when an
 * animation ends, which also happens after a cancel.
 */
package app.ui.scroll;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.behavior.HideBottomViewOnScrollBehavior;

public final class BehaviorAnimatorListener extends AnimatorListenerAdapter {
  public final HideBottomViewOnScrollBehavior behavior;

  public BehaviorAnimatorListener(HideBottomViewOnScrollBehavior behavior) {
    this.behavior = behavior;
  }

  @Override
  public final void onAnimationEnd(Animator animation) {
    behavior.k = null;
  }
}
