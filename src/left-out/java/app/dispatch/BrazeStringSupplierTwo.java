/*
 * On invoke, passes the captured string to one of two static calls. Id 0 uses the first, and any
 * other id uses the second, which also receives a fixed string constant.
 */
package app.dispatch;

import com.braze.push.BrazeNotificationUtils;

import kotlin.jvm.functions.Function0;

public final class BrazeStringSupplierTwo implements Function0 {
   public final String value;
   public final int id;

   public BrazeStringSupplierTwo(String value, int id) {
      this.id = id;
      this.value = value;
   }

   @Override
   public final Object invoke() {
      switch(this.id) {
      case 0:
         return BrazeNotificationUtils.I(this.value);
      default:
         return com.braze.storage.k2_2.a(this.value, "40.1.1");
      }
   }
}
