/*
 * Maps a selector that is fixed at construction to one of nine zero-argument results: eight come
 * from static calls and one is an enum constant. Nothing runs until invoke, and every invoke
 * repeats its call, so no result is cached here.
 */
package app.dispatch;

import com.braze.Braze;
import com.braze.BrazeUser;
import com.braze.push.BrazeNotificationStyleFactory;
import com.braze.support.WebContentUtils;
import com.braze.ui.contentcards.ContentCardsFragment;
import com.braze.ui.inappmessage.BrazeInAppMessageManager;
import com.braze.ui.inappmessage.factories.DefaultInAppMessageHtmlViewFactory;
import app.tracking.PageLocation;

import kotlin.jvm.functions.Function0;

public final class BrazeSupplierEight implements Function0 {
   public final int id;

   public BrazeSupplierEight(int id) {
      this.id = id;
   }

   @Override
   public final Object invoke() {
      switch(this.id) {
      case 0:
         // static call made through a typed null reference
         return ((BrazeNotificationStyleFactory.Companion) null).e();
      case 1:
         return Braze.W0();
      case 2:
         return BrazeUser.N();
      case 3:
         return WebContentUtils.f();
      case 4:
         return com.braze.events.internal.dispatchmanager.a.a();
      // Returns a constant instead of calling anything, so this branch has no side effects.
      case 5:
         return PageLocation.GENERIC;
      case 6:
         return ContentCardsFragment.b();
      case 7:
         return BrazeInAppMessageManager.u();
      // Ids above 7, and all negative ids, reach this default.
      default:
         return DefaultInAppMessageHtmlViewFactory.a();
      }
   }
}
