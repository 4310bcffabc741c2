/*
 * Turns an int chosen at construction into one of ten zero-argument Braze SDK calls behind the
 * Kotlin Function0 interface. invoke is the only entry point; it switches on the stored id every
 * time and returns the selected call's result as it is.
 */
package app.dispatch;

import com.braze.Braze;
import com.braze.managers.BrazeGeofenceManager;
import com.braze.models.inappmessage.InAppMessageBase;
import com.braze.push.BrazeNotificationUtils;
import com.braze.storage.ContentCardsDataStoreProvider$Companion;
import com.braze.ui.inappmessage.listeners.DefaultInAppMessageViewLifecycleListener;

import kotlin.jvm.functions.Function0;

public final class BrazeUtilsSupplier implements Function0 {
    /**
     * Final, so one instance always runs the same branch. With id 4, for instance, each invoke
     * returns what Braze.n() gives. Ids above 8 or below 0 go to the default.
     */
    public final int $id;

    public BrazeUtilsSupplier(int i) {
        this.$id = i;
    }

    @Override
    public final Object invoke() {
        switch (this.$id) {
            case 0:
                return BrazeNotificationUtils.J();
            case 1:
                return ContentCardsDataStoreProvider$Companion.g();
            case 2:
                return com.braze.storage.k2_2.R();
            case 3:
                return com.braze.storage.y1_2.b();
            case 4:
                return Braze.n();
            case 5:
                return com.braze.triggers.config.c.c();
            case 6:
                return com.braze.events.a.b0();
            case 7:
                return BrazeGeofenceManager.z();
            case 8:
                return InAppMessageBase.j();
            default:
                return DefaultInAppMessageViewLifecycleListener.j();
        }
    }
}
