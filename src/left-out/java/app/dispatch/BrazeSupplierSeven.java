/*
 * Exposes eleven zero-argument results as one Kotlin Function0, picked by an id fixed at
 * construction. invoke stores nothing between calls and hands each result back as Object for the
 * caller to cast.
 */
package app.dispatch;

import com.braze.Braze;
import com.braze.models.inappmessage.InAppMessageControl;
import com.braze.push.BrazeNotificationUtils;
import com.braze.support.PermissionUtils;
import com.braze.ui.inappmessage.InAppMessageBackEventHandler$1$inAppMessageBackAnimationCallback$1;
import app.render.QuadBuffers;
import app.tracking.TrackingLocation;

import kotlin.jvm.functions.Function0;

/**
 * Id selects among eleven results; case 2 builds a buffer and case 8 returns a constant.
 */
public final class BrazeSupplierSeven implements Function0 {
   /**
    * Final, so an instance keeps its branch for its whole life.
    */
   public final int id;

   public BrazeSupplierSeven(int id) {
      this.id = id;
   }

   @Override
   public final Object invoke() {
      switch(this.id) {
      case 0:
         return BrazeNotificationUtils.h0();
      case 1:
         return com.braze.requests.i_2.m();
      case 2:
         // Allocates a new buffer on each invoke rather than sharing one between calls.
         return QuadBuffers.create(QuadBuffers.LAYOUT_STANDARD);
      case 3:
         return com.braze.storage.k2_2.h();
      case 4:
         return Braze.Q();
      case 5:
         return PermissionUtils.l();
      case 6:
         return com.braze.events.a.S();
      case 7:
         return com.braze.managers.l0.i();
      case 8:
         // No method is called here; this branch only reads the TrackingLocation field.
         return TrackingLocation.WEB_SEQUENCE_VIEWER;
      case 9:
         return InAppMessageControl.m();
      // Ids of 10 and above, and any negative id, run this call; for example, id 10 reaches here.
      default:
         return InAppMessageBackEventHandler$1$inAppMessageBackAnimationCallback$1.d();
      }
   }
}
