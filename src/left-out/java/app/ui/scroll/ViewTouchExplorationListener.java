/*
 * When touch exploration turns on, calls the behavior's x with the stored view, but only if the
 * behavior's d is true and its k equals 1. Every other case does nothing.
 */
package app.ui.scroll;

import android.view.View;
import android.view.accessibility.AccessibilityManager;

import com.google.android.material.behavior.HideViewOnScrollBehavior;

public final class ViewTouchExplorationListener implements AccessibilityManager.TouchExplorationStateChangeListener {
  public final HideViewOnScrollBehavior behavior;
  public final View view;

  public ViewTouchExplorationListener(HideViewOnScrollBehavior behavior, View view) {
    this.behavior = behavior;
    this.view = view;
  }

  @Override
  public final void onTouchExplorationStateChanged(boolean enabled) {
    if (behavior.d && enabled && behavior.k == 1) {
       behavior.x(view);
    }
  }
}
