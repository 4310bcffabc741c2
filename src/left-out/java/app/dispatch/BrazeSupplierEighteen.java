/*
 * Lets one class stand in for several zero-argument Kotlin lambdas by implementing Function0. The
 * constructor fixes the id, and each invoke runs the matching call again and returns its result as
 * a plain Object. Any cast to a concrete type is left to the caller, who must know which id it
 * asked for.
 */
package app.dispatch;

import com.braze.Braze;
import com.braze.push.BrazeNotificationUtils;
import com.braze.support.BrazeFileUtils;
import com.braze.ui.inappmessage.BrazeInAppMessageManager;
import com.braze.ui.inappmessage.utils.BackgroundInAppMessagePreparer;
import com.braze.ui.inappmessage.views.InAppMessageHtmlBaseView;

import kotlin.jvm.functions.Function0;

/**
 * Id selects among nine static calls; ids outside 0 to 7 fall to the default branch.
 */
public final class BrazeSupplierEighteen implements Function0 {
   /**
    * Set once and never changed, so an instance always runs the same branch.
    */
   public final int id;

   public BrazeSupplierEighteen(int id) {
      this.id = id;
   }

   @Override
   public final Object invoke() {
      switch(this.id) {
      case 0:
         return BrazeNotificationUtils.z();
      case 1:
         return com.braze.storage.v0.d();
      case 2:
         return Braze.n1();
      case 3:
         return BrazeFileUtils.h();
      case 4:
         return com.braze.support.o_2.b();
      case 5:
         return com.braze.managers.i1.c();
      case 6:
         return BrazeInAppMessageManager.H();
      case 7:
         return BackgroundInAppMessagePreparer.o();
      default:
         return InAppMessageHtmlBaseView.a();
      }
   }
}
