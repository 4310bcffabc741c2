/*
 * Selects, by an id fixed at construction, one of twelve zero-argument results for a Kotlin
 * function. Ten branches make a static call, and two return TrackingLocation constants. The call
 * happens only when invoke runs, and it is repeated on every invoke.
 */
package app.dispatch;

import com.braze.Braze;
import com.braze.enums.DataStoreKey;
import com.braze.push.BrazeNotificationStyleFactory;
import com.braze.push.BrazePushReceiver;
import com.braze.storage.PushMaxDataStoreProvider$Companion;
import com.braze.ui.contentcards.ContentCardsFragment;
import com.braze.ui.inappmessage.BrazeInAppMessageManager;
import com.braze.ui.inappmessage.factories.DefaultInAppMessageHtmlFullViewFactory;
import app.tracking.TrackingLocation;

import kotlin.jvm.functions.Function0;

public final class BrazeSupplierFour implements Function0 {
   public final int id;

   public BrazeSupplierFour(int id) {
      this.id = id;
   }

   @Override
   public final Object invoke() {
      switch(this.id) {
      case 0:
         // static call made through a typed null reference
         return ((BrazeNotificationStyleFactory.Companion) null).d();
      case 1:
         return BrazePushReceiver.Companion.q();
      // Returns a constant without calling anything, unlike most neighbouring branches.
      case 2:
         return TrackingLocation.WEB_EDITOR;
      case 3:
         return PushMaxDataStoreProvider$Companion.b();
      case 4:
         return Braze.X();
      case 5:
         return com.braze.triggers.managers.f.k();
      case 6:
         return DataStoreKey.a();
      // Returns a second TrackingLocation constant, so ids 2 and 7 return plain values and make no
      // calls.
      case 7:
         return TrackingLocation.GENERIC;
      case 8:
         return com.braze.managers.g0.c();
      case 9:
         return ContentCardsFragment.e();
      case 10:
         return BrazeInAppMessageManager.d0();
      // Ids 11 and above, and any negative id, fall through to this call.
      default:
         return DefaultInAppMessageHtmlFullViewFactory.a();
      }
   }
}
