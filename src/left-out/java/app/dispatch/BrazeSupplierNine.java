/*
 * Bundles seven zero-argument static calls into a single Function0. The final id chosen at
 * construction selects the call, and each invoke runs it again and returns the result untyped.
 */
package app.dispatch;

import com.braze.Braze;
import com.braze.configuration.BrazeConfigurationProvider;
import com.braze.push.BrazeNotificationUtils;

import kotlin.jvm.functions.Function0;

/**
 * Id selects among seven static calls; every id other than 0 to 5 reaches the default.
 */
public final class BrazeSupplierNine implements Function0 {
   public final int id;

   public BrazeSupplierNine(int id) {
      this.id = id;
   }

   @Override
   public final Object invoke() {
      switch(this.id) {
      case 0:
         return BrazeNotificationUtils.l();
      case 1:
         return com.braze.requests.b.j();
      case 2:
         return com.braze.storage.h0_2.b();
      case 3:
         return com.braze.storage.w2_2.d();
      case 4:
         return Braze.c0();
      case 5:
         return Braze.Companion.d();
      // For example, ids 6, 100 and -3 all run BrazeConfigurationProvider.g().
      default:
         return BrazeConfigurationProvider.g();
      }
   }
}
