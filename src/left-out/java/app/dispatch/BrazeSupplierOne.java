/*
 * Defers one of nine static zero-argument calls, chosen by an id stored at construction. Each
 * invoke makes the call again, and the id never changes after construction.
 */
package app.dispatch;

import com.braze.Braze;
import com.braze.configuration.BrazeConfigurationProvider;
import com.braze.managers.BrazeGeofenceManager;
import com.braze.push.BrazeNotificationUtils;
import com.braze.ui.inappmessage.views.InAppMessageModalView;

import kotlin.jvm.functions.Function0;

public final class BrazeSupplierOne implements Function0 {
   public final int id;

   public BrazeSupplierOne(int id) {
      this.id = id;
   }

   @Override
   public final Object invoke() {
      switch(this.id) {
      case 0:
         return BrazeNotificationUtils.g();
      case 1:
         return com.braze.requests.b.g();
      case 2:
         return Braze.Companion.c();
      case 3:
         return BrazeConfigurationProvider.p();
      case 4:
         return com.braze.triggers.managers.a.b();
      case 5:
         return BrazeGeofenceManager.q();
      case 6:
         return com.braze.managers.t.a();
      case 7:
         return com.braze.models.a.a();
      // Reached by id 8 and by every id outside 0 to 7, including negatives.
      default:
         return InAppMessageModalView.i();
      }
   }
}
