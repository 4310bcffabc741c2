/*
 * Defers one of four static calls on a captured string until invoke runs. Ids 0 to 2 each select a
 * specific target, and every other id, negative ones included, falls to the last call.
 */
package app.dispatch;

import com.braze.push.BrazeNotificationUtils;
import com.braze.support.BrazeLogger;

import kotlin.jvm.functions.Function0;

public final class BrazeStringLoggerSupplier implements Function0 {
   public final String value;
   public final int id;

   public BrazeStringLoggerSupplier(String value, int id) {
      this.id = id;
      this.value = value;
   }

   @Override
   public final Object invoke() {
      switch(this.id) {
      case 0:
         return BrazeNotificationUtils.k(this.value);
      case 1:
         return BrazeLogger.b(this.value);
      case 2:
         return com.braze.triggers.managers.a.a(this.value);
      default:
         return com.braze.managers.w.b(this.value);
      }
   }
}
