/*
 * Selects one of twelve zero-argument results by a fixed id and produces it when invoke runs. Most
 * branches return static calls from the notification and messaging classes. Id 2 instead returns
 * what QuadBuffers.create gives for the extended layout constant.
 */
package app.dispatch;

import android.os.Build;

import com.braze.Braze;
import com.braze.models.inappmessage.InAppMessageControl;
import com.braze.push.BrazeNotificationUtils;
import com.braze.support.PermissionUtils;
import com.braze.ui.actions.UriAction;
import com.braze.ui.inappmessage.InAppMessageBackEventHandler$1$inAppMessageBackAnimationCallback$1;
import app.render.QuadBuffers;

import kotlin.jvm.functions.Function0;

public final class BrazeSupplierTwelve implements Function0 {
   public final int id;

   public BrazeSupplierTwelve(int id) {
      this.id = id;
   }

   @Override
   public final Object invoke() {
      switch(this.id) {
      case 0:
         return BrazeNotificationUtils.T();
      case 1:
         return com.braze.requests.j.l();
      case 2:
         // This branch passes a layout constant instead of taking no arguments, so its result
         // depends on that constant.
         return QuadBuffers.create(QuadBuffers.LAYOUT_EXTENDED);
      case 3:
         return com.braze.storage.k2_2.Q();
      case 4:
         String model = Build.MODEL;
         return Braze.l();
      case 5:
         return PermissionUtils.a();
      case 6:
         return com.braze.events.a.J();
      case 7:
         return UriAction.m();
      case 8:
         return com.braze.managers.l0.e();
      case 9:
         return com.braze.managers.x.i();
      case 10:
         return InAppMessageControl.o();
      // Ids 11 and above, and every negative id, fall to this call.
      default:
         return InAppMessageBackEventHandler$1$inAppMessageBackAnimationCallback$1.c();
      }
   }
}
