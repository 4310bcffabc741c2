/*
 * Paint that can be built with a PorterDuff transfer mode, sets alpha in a version-dependent way,
 * and ignores text locale changes.
 */
package graphics.paint;

import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Build;
import android.os.LocaleList;

import androidx.annotation.NonNull;

import colorutil.AlphaUtil;

public final class PorterDuffPaint extends Paint {
    public PorterDuffPaint() {
    }

    public PorterDuffPaint(int flags) {
        super(flags);
    }

    public PorterDuffPaint(PorterDuff.Mode mode) {
        super(1);
        setXfermode(new PorterDuffXfermode(mode));
    }

    @Override
    public final void setAlpha(int a) {
        int version = Build.VERSION.SDK_INT;
        // Below API 30 the clamped alpha is put into bits 24 to 31 of the current color and the
        // RGB bits are kept; for example 0x80FF0000 with a clamped alpha of 0xFF becomes
        // 0xFFFF0000.
        if (version < 30) {
            int color = getColor();
            int alpha = AlphaUtil.clampAlpha(a) << 24;
            color &= 0xffffff;
            color |= alpha;
            setColor(color);
        } else {
            super.setAlpha(AlphaUtil.clampAlpha(a));
        }
    }

    @Override
    public final void setTextLocales(@NonNull LocaleList locales) {
    }
}
