/*
 * Small static helpers: integer clamping and saturating narrowing, a build-flavour check, and a
 * guarded View visibility setter.
 */
package app.util2;

import android.text.TextUtils;
import android.view.View;

import com.google.common.base.Strings;

public final class CommonUtils {
    /**
     * Clamps value into [min, 1073741823]; a min above that upper bound throws. Examples: (5, 10)
     * gives 10, and (2000000000, 0) gives 1073741823.
     */
    public static int clampToMaxSize(int value, int min) {
        if (min > 1073741823) {
            throw new IllegalArgumentException(Strings.lenientFormat("min (%s) must be less than or equal to max (%s)",
                    min, 1073741823));
        }
        return Math.min(Math.max(value, min), 1073741823);
    }

    public static boolean isChinaExternalBuild() {
        // Compares two different literals, so it returns false on every call.
        return TextUtils.equals("chinaexternal", "chinainternal");
    }

    /**
     * Saturating long-to-int narrowing: 3000000000L gives Integer.MAX_VALUE, while -5L stays -5.
     */
    public static int toIntSafe(long value) {
        if (value > Integer.MAX_VALUE) {
            return Integer.MAX_VALUE;
        }
        if (value < Integer.MIN_VALUE) {
            return Integer.MIN_VALUE;
        }
        return (int) value;
    }

    public static void setVisibilityIfValid(View view, int visibility) {
        // Accepts only VISIBLE, INVISIBLE or GONE, and skips the call for a null view
        // or an unchanged state.
        if (view != null && view.getVisibility() != visibility && (visibility == View.VISIBLE || visibility == View.GONE || visibility == View.INVISIBLE)) {
            view.setVisibility(visibility);
        }
    }
}
