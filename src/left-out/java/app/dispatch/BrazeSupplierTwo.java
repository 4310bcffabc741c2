/*
 * Maps a fixed id to one of ten zero-argument results, produced only when invoke runs. Nine
 * branches make a static call, and id 4 returns Kotlin's Unit singleton without calling anything.
 */
package app.dispatch;

import com.braze.Braze;
import com.braze.images.DefaultBrazeImageLoader;
import com.braze.push.BrazeNotificationUtils;
import com.braze.storage.TriggerDataStoreProvider$Companion;
import com.braze.ui.inappmessage.BrazeInAppMessageManager;
import com.braze.ui.inappmessage.utils.BackgroundInAppMessagePreparer;
import com.braze.ui.inappmessage.views.InAppMessageFullView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class BrazeSupplierTwo implements Function0 {
   public final int id;

   public BrazeSupplierTwo(int id) {
      this.id = id;
   }

   @Override
   public final Object invoke() {
      switch(this.id) {
      case 0:
         return BrazeNotificationUtils.f();
      case 1:
         return TriggerDataStoreProvider$Companion.d();
      case 2:
         return Braze.q1();
      case 3:
         return com.braze.dispatch.f.a();
      case 4:
         // Makes no call, so invoking with id 4 only yields Unit.
         return Unit.INSTANCE;
      case 5:
         return DefaultBrazeImageLoader.o();
      case 6:
         return com.braze.managers.h1.d();
      case 7:
         return BrazeInAppMessageManager.v();
      case 8:
         return BackgroundInAppMessagePreparer.f();
      // Id 9, and any id outside 0 to 8, reaches this default call.
      default:
         return InAppMessageFullView.k();
      }
   }
}
