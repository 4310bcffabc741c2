/*
 * Dispatches a stored id to one of ten static zero-argument calls when invoked. The id cannot
 * change after construction, and each invoke repeats the selected call.
 */
package app.dispatch;

import com.braze.Braze;
import com.braze.configuration.BrazeConfigurationProvider;
import com.braze.managers.BrazeGeofenceManager;
import com.braze.push.BrazeNotificationUtils;
import com.braze.ui.inappmessage.DefaultInAppMessageViewWrapper;
import com.braze.ui.inappmessage.views.InAppMessageSlideupView;

import kotlin.jvm.functions.Function0;

public final class BrazeSupplierThree implements Function0 {
   public final int id;

   public BrazeSupplierThree(int id) {
      this.id = id;
   }

   @Override
   public final Object invoke() {
      switch(this.id) {
      case 0:
         return BrazeNotificationUtils.k0();
      case 1:
         return com.braze.requests.b.h();
      case 2:
         return Braze.Companion.h();
      case 3:
         return BrazeConfigurationProvider.h();
      case 4:
         return BrazeGeofenceManager.k();
      case 5:
         return com.braze.managers.j.i();
      case 6:
         return com.braze.managers.u.a();
      case 7:
         return com.braze.models.a.b();
      case 8:
         return DefaultInAppMessageViewWrapper.h();
      // Id 9 and every id outside 0 to 8, negatives included, reach this call.
      default:
         return InAppMessageSlideupView.c();
      }
   }
}
