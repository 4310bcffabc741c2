/*
 * Runs one of seven zero-argument branches, chosen by an id fixed at construction, each time
 * invoke is called. Most branches return a static call's result. Id 2 makes no call and instead
 * returns Kotlin's Unit singleton.
 */
package app.dispatch;

import com.braze.push.BrazeNotificationStyleFactory;
import com.braze.push.BrazePushReceiver;
import com.braze.ui.BrazeDeeplinkHandler;
import com.braze.ui.inappmessage.BrazeInAppMessageManager;
import com.braze.ui.inappmessage.factories.DefaultInAppMessageModalViewFactory;
import com.lorretor.crossplatform.feature.WebviewErrorDialogActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class BrazeSupplierThirteen implements Function0 {
   public final int id;

   public BrazeSupplierThirteen(int id) {
      this.id = id;
   }

   @Override
   public final Object invoke() {
      switch(this.id) {
      case 0:
         // static call made through a typed null reference
         return ((BrazeNotificationStyleFactory.Companion) null).k();
      case 1:
         return BrazePushReceiver.Companion.k();
      case 2:
         int defaultFlags = WebviewErrorDialogActivity.DEFAULT_FLAGS;
         // Callers get Unit for id 2, so this branch carries no meaningful value.
         return Unit.INSTANCE;
      case 3:
         return BrazeDeeplinkHandler.b();
      case 4:
         return com.braze.managers.p_2.c();
      case 5:
         return BrazeInAppMessageManager.Y();
      // Id 6, and any id outside 0 to 5, falls through to this call.
      default:
         return DefaultInAppMessageModalViewFactory.a();
      }
   }
}
