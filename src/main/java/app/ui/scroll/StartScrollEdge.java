/*
 * ScrollEdge using the left margin, reported as edge 2. Its size is the measured width plus the
 * left margin. The offset is negated for translationX, so a positive offset moves the view left.
 */
package app.ui.scroll;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;

import androidx.annotation.NonNull;

public final class StartScrollEdge extends ScrollEdge {
   @Override
   public final <V extends View> int getMeasuredSize(@NonNull V inst, @NonNull ViewGroup.MarginLayoutParams margins) {
      return inst.getMeasuredWidth() + margins.leftMargin;
   }

   @Override
   public final int getEdge() {
      return 2;
   }

   @Override
   public final <V extends View> ViewPropertyAnimator animateOffset(@NonNull V inst, int offset) {
      return inst.animate().translationX((float)(-offset));
   }
}
