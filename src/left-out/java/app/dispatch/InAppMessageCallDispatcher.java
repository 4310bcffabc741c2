/*
 * Adapts eight no-argument calls to Function0. An instance is built with an index, and every
 * invoke runs the one call that index selects and returns its result as Object, making the call
 * again each time rather than reusing an earlier result.
 */
package app.dispatch;

import com.braze.Braze;
import com.braze.managers.BrazeGeofenceManager;
import com.braze.models.inappmessage.InAppMessageBase;
import com.braze.push.BrazeNotificationUtils;
import com.braze.storage.BannersDataStoreProvider$Companion;
import com.braze.ui.inappmessage.listeners.DefaultInAppMessageViewLifecycleListener;

import kotlin.jvm.functions.Function0;

/**
 * The constructor index selects one of eight calls made on each invoke.
 */
public final class InAppMessageCallDispatcher implements Function0 {
    /**
     * Final, so one instance keeps running the same call for its whole life.
     */
    public final int index;

    public InAppMessageCallDispatcher(int i) {
        this.index = i;
    }

    @Override
    public final Object invoke() {
        // Any index outside 0 to 6 runs the default call instead of failing.
        switch (this.index) {
            case 0:
                return BrazeNotificationUtils.c();
            case 1:
                return BannersDataStoreProvider$Companion.c();
            case 2:
                return Braze.S0();
            case 3:
                return com.braze.communication.g.a();
            case 4:
                return com.braze.events.a.u();
            case 5:
                return BrazeGeofenceManager.j();
            case 6:
                return InAppMessageBase.h();
            // Reached for index 7 and for any other unlisted value, for example -1 or 42.
            default:
                return DefaultInAppMessageViewLifecycleListener.d();
        }
    }
}
