/*
 * When the view leaves its window, unregisters the HideViewOnScrollBehavior's touch exploration
 * listener (field c) from its accessibility manager (field b) and clears c. Attaching does
 * nothing.
 */
package app.ui.scroll;

import android.view.View;
import android.view.accessibility.AccessibilityManager;

import androidx.annotation.NonNull;

import com.google.android.material.behavior.HideViewOnScrollBehavior;

public final class ViewDetachListener implements View.OnAttachStateChangeListener {
  public final HideViewOnScrollBehavior behavior;

  public ViewDetachListener(HideViewOnScrollBehavior behavior) {
    this.behavior = behavior;
  }

  @Override
  public final void onViewAttachedToWindow(@NonNull View view) {
  }

  @Override
  public final void onViewDetachedFromWindow(@NonNull View view) {
    ViewTouchExplorationListener listener = behavior.c;
    // c is cleared only when both c and b are non-null; without a manager, c keeps its listener.
    if (listener != null) {
      AccessibilityManager manager = behavior.b;
      if (manager != null) {
        manager.removeTouchExplorationStateChangeListener(listener);
        behavior.c = null;
      }
    }
  }
}
