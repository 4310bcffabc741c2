/*
 * Gathers nine zero-argument calls behind one Kotlin Function0, with the branch fixed by the id
 * passed to the constructor. invoke keeps nothing between uses, runs the chosen call again every
 * time and returns its result as Object.
 */
package app.dispatch;

import com.braze.push.BrazeNotificationStyleFactory;
import com.braze.push.BrazePushReceiver;
import com.braze.storage.PushMaxDataStoreProvider$Companion;
import com.braze.ui.BrazeDeeplinkHandler;
import com.braze.ui.inappmessage.BrazeInAppMessageManager;
import com.braze.ui.inappmessage.factories.DefaultInAppMessageSlideupViewFactory;

import kotlin.jvm.functions.Function0;

/**
 * Id picks one of nine static calls; any id other than 0 to 7 reaches the default.
 */
public final class BrazeSupplierSeventeen implements Function0 {
   /**
    * Only invoke reads this field; it is final, so the chosen branch can't change after
    * construction.
    */
   public final int id;

   public BrazeSupplierSeventeen(int id) {
      this.id = id;
   }

   @Override
   public final Object invoke() {
      switch(this.id) {
      case 0:
         // static call made through a typed null reference
         return ((BrazeNotificationStyleFactory.Companion) null).q();
      case 1:
         return BrazePushReceiver.Companion.c();
      case 2:
         return PushMaxDataStoreProvider$Companion.d();
      case 3:
         return com.braze.triggers.actions.c.f();
      case 4:
         return com.braze.triggers.managers.f.h();
      case 5:
         return BrazeDeeplinkHandler.a();
      case 6:
         return com.braze.managers.p_2.h();
      case 7:
         return BrazeInAppMessageManager.e();
      // For instance, id 8 or -1 matches no label and returns
      // DefaultInAppMessageSlideupViewFactory.a().
      default:
         return DefaultInAppMessageSlideupViewFactory.a();
      }
   }
}
