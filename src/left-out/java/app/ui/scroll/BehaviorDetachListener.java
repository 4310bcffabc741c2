/*
 * When the view leaves its window, unregisters the behavior's touch exploration listener (field h)
 * from its accessibility manager (field g) and clears h. Attaching does nothing.
 */
package app.ui.scroll;

import android.view.View;
import android.view.accessibility.AccessibilityManager;

import androidx.annotation.NonNull;

import com.google.android.material.behavior.HideBottomViewOnScrollBehavior;

public final class BehaviorDetachListener implements View.OnAttachStateChangeListener {
  public final HideBottomViewOnScrollBehavior behavior;

  public BehaviorDetachListener(HideBottomViewOnScrollBehavior behavior) {
    this.behavior = behavior;
  }

  @Override
  public final void onViewAttachedToWindow(@NonNull View view) {
  }

  @Override
  public final void onViewDetachedFromWindow(@NonNull View view) {
    BehaviorTouchExplorationListener listener = behavior.h;
    // h is cleared only if both h and g are non-null; with no manager, h keeps its listener.
    if (listener != null) {
      AccessibilityManager manager = behavior.g;
      if (manager != null) {
        manager.removeTouchExplorationStateChangeListener(listener);
        behavior.h = null;
      }
    }
  }
}
