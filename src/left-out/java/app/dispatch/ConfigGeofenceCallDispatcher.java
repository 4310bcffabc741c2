/*
 * Wraps six no-argument calls behind the Function0 interface. The constructor stores an index, and
 * each invoke switches on it and returns whatever the selected call gives back, with no caching.
 */
package app.dispatch;

import com.braze.configuration.BrazeConfigurationProvider;
import com.braze.managers.BrazeGeofenceManager;
import com.braze.push.BrazeNotificationUtils;
import com.braze.ui.inappmessage.views.InAppMessageImmersiveBaseView;

import kotlin.jvm.functions.Function0;

/**
 * The index picks one of six calls.
 */
public final class ConfigGeofenceCallDispatcher implements Function0 {
    /**
     * Public and final, so callers can read the choice but it never changes after construction.
     */
    public final int index;

    public ConfigGeofenceCallDispatcher(int i) {
        this.index = i;
    }

    @Override
    public final Object invoke() {
        // Indexes outside 0 to 4 all fall through to the default branch.
        switch (this.index) {
            case 0:
                return BrazeNotificationUtils.m0();
            case 1:
                return com.braze.storage.w0.d();
            case 2:
                return BrazeConfigurationProvider.t();
            case 3:
                return com.braze.dispatch.h.d();
            case 4:
                return BrazeGeofenceManager.A();
            default:
                // Index 5 reaches this call, and so do values such as -1 or 9.
                return InAppMessageImmersiveBaseView.f();
        }
    }
}
