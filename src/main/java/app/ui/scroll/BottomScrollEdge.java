/*
 * ScrollEdge for the bottom side, reported as edge 1. Its size is the measured height plus the
 * bottom margin. Offsets are applied as positive translationY, so a positive offset animates the
 * view downward.
 */
package app.ui.scroll;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;

import androidx.annotation.NonNull;

public final class BottomScrollEdge extends ScrollEdge {
  @Override
  public final <V extends View> int getMeasuredSize(@NonNull V view, @NonNull ViewGroup.MarginLayoutParams params) {
    return view.getMeasuredHeight() + params.bottomMargin;
  }

  @Override
  public final int getEdge() {
    return 1;
  }

  @Override
  public final <V extends View> ViewPropertyAnimator animateOffset(@NonNull V view, int offset) {
    return view.animate().translationY((float)offset);
  }
}
