/*
 * Chooses, by a fixed id, one of seven static zero-argument calls to run when invoke is called.
 * Results are not stored, so each invoke repeats the call.
 */
package app.dispatch;

import com.braze.Braze;
import com.braze.BrazeUser;
import com.braze.push.BrazeNotificationStyleFactory;
import com.braze.push.BrazePushReceiver;
import com.braze.ui.inappmessage.BrazeInAppMessageManager;

import kotlin.jvm.functions.Function0;

public final class BrazeSupplierTen implements Function0 {
   public final int id;

   public BrazeSupplierTen(int id) {
      this.id = id;
   }

   @Override
   public final Object invoke() {
      switch(this.id) {
      case 0:
         // static call made through a typed null reference
         return ((BrazeNotificationStyleFactory.Companion) null).h();
      case 1:
         return BrazePushReceiver.Companion.v();
      case 2:
         return Braze.u();
      case 3:
         return BrazeUser.T();
      case 4:
         return com.braze.communication.dust.i.a();
      case 5:
         return com.braze.events.d.b();
      // Ids 6 and above, and all negative ids, end up here.
      default:
         return BrazeInAppMessageManager.s();
      }
   }
}
