/*
 * Keeps a vertical offset on a child view across layout passes. After each layout it records the
 * child's laid-out position in a ViewOffsetHelper and applies the stored offset again. It then
 * applies any offset that was requested before the helper existed.
 */
package app.design.appbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

public class OffsetBehavior<V extends View> extends CoordinatorLayout.c_2<V> {
  public ViewOffsetHelper offsetHelper;
  public int pendingOffset = 0;

    public OffsetBehavior() {}

    public OffsetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Layout puts the child back at its layout position, so the new top and left are recorded
     * before the offset is applied again; the helper is created once and then reused.
     */
    @Override
  public boolean l(@NonNull CoordinatorLayout parent, @NonNull V child, int layoutDirection) {
    layoutChild(parent, child, layoutDirection);
    if (offsetHelper == null) {
      offsetHelper = new ViewOffsetHelper(child);
    }
      ViewOffsetHelper viewOffsetHelper = offsetHelper;
      View view = viewOffsetHelper.view;
    viewOffsetHelper.layoutTop = view.getTop();
    viewOffsetHelper.layoutLeft = view.getLeft();
    offsetHelper.updateOffsets();
    int offset = pendingOffset;
    // A pending value of 0 counts as none; once applied, the value is cleared so it is used only
    // once.
    if (offset != 0) {
        viewOffsetHelper = offsetHelper;
        if (viewOffsetHelper.offset != offset) {
        viewOffsetHelper.offset = offset;
        viewOffsetHelper.updateOffsets();
      }
      pendingOffset = 0;
    }
    return true;
  }

  public int getCurrentOffset() {
    return getTopAndBottomOffset();
  }

  /**
   * Reads 0 until the first layout creates the helper.
   */
  public final int getTopAndBottomOffset() {
    ViewOffsetHelper viewOffsetHelper = offsetHelper;
    if (viewOffsetHelper != null) {
      return viewOffsetHelper.offset;
    }
    return 0;
  }

  public void layoutChild(@NonNull CoordinatorLayout parent, @NonNull V child, int layoutDirection) {
    parent.q(child, layoutDirection);
  }
}
