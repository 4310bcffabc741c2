/*
 * Lets one Function0 class supply thirteen different zero-argument results, picked by the id fixed
 * in the constructor. invoke keeps no cache: each use runs the chosen static method again. The one
 * exception is case 8, which returns a shared constant. Callers receive an Object and must cast
 * it.
 */
package app.dispatch;

import com.braze.Braze;
import com.braze.push.BrazeNotificationUtils;
import com.braze.storage.TriggerDataStoreProvider$Companion;
import com.braze.support.BrazeFileUtils;
import com.braze.ui.inappmessage.BrazeInAppMessageManager;
import com.braze.ui.inappmessage.views.InAppMessageFullView;
import com.braze.ui.support.WebViewUtilsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Id selects one of thirteen results; ids outside 0 to 11 reach the default branch.
 */
public final class BrazeSupplierFive implements Function0 {
   /**
    * Read on every invoke; because it is final, an instance cannot be pointed at another branch
    * after construction.
    */
   public final int id;

   public BrazeSupplierFive(int id) {
      this.id = id;
   }

   @Override
   public final Object invoke() {
      switch(this.id) {
      case 0:
         return BrazeNotificationUtils.p();
      case 1:
         return WebViewUtilsKt.a();
      case 2:
         return TriggerDataStoreProvider$Companion.c();
      case 3:
         return Braze.j0();
      case 4:
         return Braze.f();
      case 5:
         return BrazeFileUtils.d();
      case 6:
         return com.braze.support.n.a();
      case 7:
         return com.braze.dispatch.f.e();
      case 8:
         // Returns Kotlin's Unit singleton with no call made, unlike the other branches.
         return Unit.INSTANCE;
      case 9:
         return com.braze.managers.h1.b();
      case 10:
         return com.braze.managers.r.f();
      case 11:
         return BrazeInAppMessageManager.x();
      // Ids of 12 and above, and any negative id, end here; for instance, new
      // BrazeSupplierFive(12).invoke() returns InAppMessageFullView.j().
      default:
         return InAppMessageFullView.j();
      }
   }
}
