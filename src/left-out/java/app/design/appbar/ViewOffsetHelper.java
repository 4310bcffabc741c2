/*
 * Moves a view so its top sits offset pixels from the recorded layoutTop and its left is back at
 * layoutLeft.
 */
package app.design.appbar;

import android.view.View;

import java.util.WeakHashMap;

import s0.g0_2;
import s0.m0_2;

public final class ViewOffsetHelper {
    public final View view;
    public int layoutTop;
    public int layoutLeft;
    public int offset;

    public ViewOffsetHelper(View view) {
        this.view = view;
    }

    public final void updateOffsets() {
        // Example: layoutTop 100, current top 100 and offset -30 give dy -30; a second call gives
        // dy 0, so calling again does not move the view further.
        int dy = offset - (view.getTop() - layoutTop);
        WeakHashMap<View, m0_2> weakHashMap = g0_2.a;
        view.offsetTopAndBottom(dy);
        view.offsetLeftAndRight(0 - (view.getLeft() - layoutLeft));
    }
}
