/*
 * Maps an id set at construction to one of eight zero-argument results behind Kotlin's Function0.
 * invoke can therefore be passed wherever a no-argument function returning Object is expected.
 */
package app.dispatch;

import com.braze.Braze;
import com.braze.push.BrazeNotificationUtils;
import com.braze.ui.inappmessage.utils.BackgroundInAppMessagePreparer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Id selects among eight results; case 5 returns Unit with no call made.
 */
public final class BrazeSupplierFourteen implements Function0 {
   public final int id;

   public BrazeSupplierFourteen(int id) {
      this.id = id;
   }

   @Override
   public final Object invoke() {
      switch(this.id) {
      case 0:
         return BrazeNotificationUtils.B();
      case 1:
         return com.braze.requests.framework.g.e();
      case 2:
         return com.braze.storage.v0.c();
      case 3:
         return Braze.W();
      case 4:
         return com.braze.support.o_2.c();
      // Kotlin's Unit singleton, the same object on every invoke.
      case 5:
         return Unit.INSTANCE;
      case 6:
         return com.braze.managers.i1.b();
      // Ids of 7 and up, and all negative ids, reach this call.
      default:
         return BackgroundInAppMessagePreparer.b();
      }
   }
}
