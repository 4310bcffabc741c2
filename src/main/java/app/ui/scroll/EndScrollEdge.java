/*
 * ScrollEdge using the right margin, reported as edge 0. Its size is the measured width plus the
 * right margin. The offset animates translationX by the same amount, so positive values move the
 * view right.
 */
package app.ui.scroll;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;

import androidx.annotation.NonNull;

public final class EndScrollEdge extends ScrollEdge {
   @Override
   public final <V extends View> int getMeasuredSize(@NonNull V inst, @NonNull ViewGroup.MarginLayoutParams margins) {
      return inst.getMeasuredWidth() + margins.rightMargin;
   }

   @Override
   public final int getEdge() {
      return 0;
   }

   @Override
   public final <V extends View> ViewPropertyAnimator animateOffset(@NonNull V inst, int offset) {
      return inst.animate().translationX((float)offset);
   }
}
