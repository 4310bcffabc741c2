/*
 * Chooses among nine zero-argument static calls by an id fixed at construction and offers the
 * choice as a Kotlin Function0. invoke therefore takes no arguments and returns the chosen call's
 * result as Object.
 */
package app.dispatch;

import com.braze.Braze;
import com.braze.configuration.BrazeConfigurationProvider;
import com.braze.push.BrazeNotificationUtils;
import com.braze.support.BrazeImageUtils;
import com.braze.ui.inappmessage.DefaultInAppMessageViewWrapper;

import kotlin.jvm.functions.Function0;

/**
 * Id picks one of nine static calls; any id other than 0 to 7 reaches the default.
 */
public final class BrazeSupplierSix implements Function0 {
   public final int id;

   public BrazeSupplierSix(int id) {
      this.id = id;
   }

   @Override
   public final Object invoke() {
      switch(this.id) {
      case 0:
         return BrazeNotificationUtils.g0();
      case 1:
         return com.braze.requests.b.i();
      case 2:
         return com.braze.storage.h0_2.a();
      case 3:
         return Braze.P0();
      case 4:
         return Braze.Companion.i();
      case 5:
         return BrazeImageUtils.a();
      case 6:
         return BrazeConfigurationProvider.j();
      case 7:
         return com.braze.managers.v.a();
      // Ids of 8 and up, or negative ids, reach this call; new BrazeSupplierSix(8).invoke()
      // returns DefaultInAppMessageViewWrapper.n().
      default:
         return DefaultInAppMessageViewWrapper.n();
      }
   }
}
