/*
 * Puts ten zero-argument results behind one Function0, chosen by an id fixed at construction.
 * invoke keeps no state of its own and repeats the selected call on every use, handing back an
 * untyped Object.
 */
package app.dispatch;

import com.braze.Braze;
import com.braze.push.BrazeNotificationUtils;
import com.braze.support.BrazeFileUtils;
import com.braze.ui.inappmessage.BrazeInAppMessageManager;
import com.braze.ui.inappmessage.utils.BackgroundInAppMessagePreparer;
import com.braze.ui.inappmessage.views.InAppMessageHtmlBaseView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Id selects among ten results; case 4 yields Unit with no call, and ids past 8 go to the default.
 */
public final class BrazeSupplierEleven implements Function0 {
   public final int id;

   public BrazeSupplierEleven(int id) {
      this.id = id;
   }

   @Override
   public final Object invoke() {
      // For example, an id of 9 or -1 matches no case label, so both run
      // InAppMessageHtmlBaseView.h().
      switch(this.id) {
      case 0:
         return BrazeNotificationUtils.a0();
      case 1:
         return com.braze.storage.v0.b();
      case 2:
         return Braze.g();
      case 3:
         return BrazeFileUtils.e();
      // Unit.INSTANCE is Kotlin's single shared Unit object, so every invoke with this id returns
      // the same reference.
      case 4:
         return Unit.INSTANCE;
      case 5:
         return com.braze.managers.i1.a();
      case 6:
         return com.braze.managers.r.c();
      case 7:
         return BrazeInAppMessageManager.t();
      case 8:
         return BackgroundInAppMessagePreparer.s();
      default:
         return InAppMessageHtmlBaseView.h();
      }
   }
}
