/*
 * Reacts to touch exploration being switched on by calling the behavior's w with the stored view,
 * but only while the behavior's j equals 1. A false flag or any other j leaves the view untouched.
 */
package app.ui.scroll;

import android.view.View;
import android.view.accessibility.AccessibilityManager;

import com.google.android.material.behavior.HideBottomViewOnScrollBehavior;

public final class BehaviorTouchExplorationListener implements AccessibilityManager.TouchExplorationStateChangeListener {
  public final HideBottomViewOnScrollBehavior behavior;
  public final View view;

  public BehaviorTouchExplorationListener(HideBottomViewOnScrollBehavior behavior, View view) {
    this.behavior = behavior;
    this.view = view;
  }

  @Override
  public final void onTouchExplorationStateChanged(boolean enabled) {
    int state = HideBottomViewOnScrollBehavior.l;
    if (enabled && behavior.j == 1) {
       behavior.w(view);
    }
  }
}
