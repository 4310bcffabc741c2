/*
 * Edge strategy: each subclass gives an edge code, the view's size plus the margin on that side,
 * and an animator that shifts the view by an offset.
 */
package app.ui.scroll;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;

import androidx.annotation.NonNull;

public abstract class ScrollEdge {
   public abstract <V extends View> int getMeasuredSize(@NonNull V view, @NonNull ViewGroup.MarginLayoutParams params);

   public abstract int getEdge();

   public abstract <V extends View> ViewPropertyAnimator animateOffset(@NonNull V view, int offset);
}
