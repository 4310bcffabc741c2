/*
 * Wraps ten zero-argument results in one Kotlin Function0, keyed by an id set in the constructor.
 * invoke runs the selected branch anew each time and returns the result untyped, so callers must
 * cast it to the type they expect for that id.
 */
package app.dispatch;

import com.braze.Braze;
import com.braze.models.inappmessage.InAppMessageHtmlBase;
import com.braze.push.BrazeNotificationUtils;
import com.braze.support.PermissionUtils;
import com.braze.ui.inappmessage.InAppMessageBackEventHandler$1$inAppMessageBackAnimationCallback$1;
import app.render.QuadBuffers;

import kotlin.jvm.functions.Function0;

/**
 * Id selects among ten results; case 1 builds a buffer with the basic layout.
 */
public final class BrazeSupplierSixteen implements Function0 {
   /**
    * Final and the only field, so an instance carries nothing but this choice.
    */
   public final int id;

   public BrazeSupplierSixteen(int id) {
      this.id = id;
   }

   @Override
   public final Object invoke() {
      // The id is not range-checked: 9, 50 and -2 all go to the default branch.
      switch(this.id) {
      case 0:
         return BrazeNotificationUtils.X();
      case 1:
         // Allocates a fresh buffer per invoke, so callers never share one instance.
         return QuadBuffers.create(QuadBuffers.LAYOUT_BASIC);
      case 2:
         return Braze.y();
      case 3:
         return PermissionUtils.e();
      case 4:
         return com.braze.communication.dust.h.a();
      case 5:
         return com.braze.events.a.K();
      case 6:
         return com.braze.managers.l0.c();
      case 7:
         return com.braze.managers.x.g();
      case 8:
         return InAppMessageHtmlBase.m();
      default:
         return InAppMessageBackEventHandler$1$inAppMessageBackAnimationCallback$1.b();
      }
   }
}
