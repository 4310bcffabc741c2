/*
 * Packs thirteen deferred results behind one Kotlin Function0, picked by an int fixed in the
 * constructor. Ids 0 to 11 each call into the Braze SDK, covering notifications, requests, content
 * cards, URI actions, geofences and in-app messages. The default returns an app tracking enum
 * constant.
 */
package app.dispatch;

import com.braze.Braze;
import com.braze.managers.BrazeGeofenceManager;
import com.braze.models.inappmessage.InAppMessageBase;
import com.braze.push.BrazeNotificationUtils;
import com.braze.storage.ContentCardsDataStoreProvider$Companion;
import com.braze.ui.actions.UriAction;
import com.braze.ui.inappmessage.DefaultInAppMessageViewWrapper;
import com.braze.ui.inappmessage.listeners.DefaultInAppMessageViewLifecycleListener;

import location.TrackingLocation;

import kotlin.jvm.functions.Function0;

public final class UriActionSupplier implements Function0 {
    /**
     * Any id of 12 or more, or below 0, takes the default and yields TrackingLocation.WEB_LOGIN.
     */
    public final int $id;

    public UriActionSupplier(int i) {
        this.$id = i;
    }

    @Override
    public final Object invoke() {
        switch (this.$id) {
            case 0:
                return BrazeNotificationUtils.y();
            case 1:
                return com.braze.requests.f_2.l();
            case 2:
                return ContentCardsDataStoreProvider$Companion.f();
            case 3:
                return Braze.x0();
            case 4:
                return com.braze.events.a.i();
            case 5:
                return UriAction.b();
            case 6:
                return ((BrazeGeofenceManager.Companion) null).b();
            case 7:
                return com.braze.managers.l0.b();
            case 8:
                return com.braze.managers.w.a();
            case 9:
                return InAppMessageBase.g();
            case 10:
                return ((DefaultInAppMessageViewWrapper.Companion) null).a();
            case 11:
                return DefaultInAppMessageViewLifecycleListener.h();
            default:
                // A constant rather than a call, so this branch has no side effect and returns the
                // same object on every invoke.
                return TrackingLocation.WEB_LOGIN;
        }
    }
}
