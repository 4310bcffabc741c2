/*
 * Provides eight zero-argument results through one Kotlin Function0, picked by an int stored at
 * construction. Most branches call into the Braze SDK, while id 4 returns an app enum constant
 * directly.
 */
package app.dispatch;

import com.braze.Braze;
import com.braze.configuration.BrazeConfigurationProvider;
import com.braze.push.BrazeNotificationUtils;
import com.braze.ui.inappmessage.BrazeInAppMessageManager;

import location.TrackingLocation;

import kotlin.jvm.functions.Function0;

public final class ConfigDispatchSupplier implements Function0 {
    public final int $id;

    public ConfigDispatchSupplier(int i) {
        this.$id = i;
    }

    @Override
    public final Object invoke() {
        switch (this.$id) {
            case 0:
                return BrazeNotificationUtils.O();
            case 1:
                return Braze.k0();
            case 2:
                return BrazeConfigurationProvider.i();
            case 3:
                return com.braze.dispatch.h.a();
            case 4:
                // Returns a fixed enum constant, so repeated invokes with this id give the same
                // object and call nothing.
                return TrackingLocation.REMOTE;
            case 5:
                return com.braze.managers.j.k();
            case 6:
                return com.braze.managers.s.c();
            default:
                return BrazeInAppMessageManager.W();
        }
    }
}
