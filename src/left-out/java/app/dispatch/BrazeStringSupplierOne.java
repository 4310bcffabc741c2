/*
 * Holds a string and a selector, and on invoke passes the string to one of two static calls: id 0
 * picks the first, and any other id picks the second.
 */
package app.dispatch;

import com.braze.BrazeUser;
import com.braze.push.BrazeNotificationUtils;

import kotlin.jvm.functions.Function0;

public final class BrazeStringSupplierOne implements Function0 {
   public final String value;
   public final int id;

   public BrazeStringSupplierOne(String value, int id) {
      this.id = id;
      this.value = value;
   }

   @Override
   public final Object invoke() {
      switch(this.id) {
      case 0:
         return BrazeNotificationUtils.x(this.value);
      default:
         return BrazeUser.f(this.value);
      }
   }
}
