/*
 * Exposes five zero-argument calls into the Braze SDK, its configuration and its in-app message
 * classes as a single Kotlin Function0, with the branch picked by the constructor's int.
 */
package app.dispatch;

import com.braze.Braze;
import com.braze.configuration.BrazeConfigurationProvider;
import com.braze.push.BrazeNotificationUtils;
import com.braze.ui.inappmessage.BrazeInAppMessageManager;

import kotlin.jvm.functions.Function0;

public final class ConfigDefaultsSupplier implements Function0 {
    public final int $id;

    public ConfigDefaultsSupplier(int i) {
        this.$id = i;
    }

    @Override
    public final Object invoke() {
        switch (this.$id) {
            case 0:
                return BrazeNotificationUtils.m();
            case 1:
                return com.braze.storage.w2_2.i();
            case 2:
                return Braze.Companion.p();
            case 3:
                return BrazeConfigurationProvider.u();
            // Reached by id 4 and by any id outside 0 to 3.
            default:
                return BrazeInAppMessageManager.R();
        }
    }
}
