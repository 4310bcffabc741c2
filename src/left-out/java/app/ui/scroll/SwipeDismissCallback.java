/*
 * ViewCommand that dismisses a child at once if the behavior's w accepts it. It shifts the child a
 * full width sideways, makes it transparent, notifies the behavior's listener b if set, and
 * returns true. Otherwise it leaves the child alone and returns false.
 */
package app.ui.scroll;

import accessibility.ViewCommand;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.behavior.SwipeDismissBehavior;

import java.util.WeakHashMap;

import views.ViewAnimation;
import views.ViewRegistry;

public final class SwipeDismissCallback implements ViewCommand {
   public final SwipeDismissBehavior behavior;

   public SwipeDismissCallback(SwipeDismissBehavior behavior) {
      this.behavior = behavior;
   }

   @Override
   public final boolean canSwipeDismiss(@NonNull View child) {
      SwipeDismissBehavior behavior = this.behavior;
      boolean dismissible = behavior.w(child);
      int rtl = 0;
      if (dismissible) {
         // Layout direction 1 is View.LAYOUT_DIRECTION_RTL, so rtl is 1 only for right-to-left
         // layouts.
         if (child.getLayoutDirection() == 1) {
            rtl = 1;
         }
         // For a 300-pixel child, direction 0 under RTL or direction 1 under LTR gives -300, and
         // any other pairing gives +300.
         int direction = behavior.e;
         // Slide the view out of sight towards the side it was swiped to.
         int offset = direction == 0 && rtl != 0 || direction == 1 && rtl == 0 ? -child.getWidth() : child.getWidth();
         WeakHashMap<View, ViewAnimation> animations = ViewRegistry.animations;
         child.offsetLeftAndRight(offset);
         child.setAlpha(0.0F);
         com.google.android.material.snackbar.f_2 listener = behavior.b;
         if (listener != null) {
            listener.a(child);
         }
         return true;
      }
      return false;
   }
}
