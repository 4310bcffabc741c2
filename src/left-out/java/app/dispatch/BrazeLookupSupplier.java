/*
 * Wraps one of eleven fixed zero-argument calls, mostly static Braze SDK methods, as a Kotlin
 * Function0 so it can be passed wherever a () -> Any value is expected. The constructor stores a
 * selector, and each invoke switches on it, runs the chosen call and hands back its result.
 */
package app.dispatch;

import com.braze.Braze;
import com.braze.managers.BrazeGeofenceManager;
import com.braze.models.inappmessage.InAppMessageBase;
import com.braze.push.BrazeNotificationUtils;
import com.braze.support.JsonUtils;
import com.braze.ui.inappmessage.DefaultInAppMessageViewWrapper;
import com.braze.ui.inappmessage.listeners.DefaultInAppMessageViewLifecycleListener;

import kotlin.jvm.functions.Function0;

public final class BrazeLookupSupplier implements Function0 {
    /**
     * Selector fixed at construction. Ids 0 to 9 pick their own case, and every other value,
     * negative ones included, reaches the default branch.
     */
    public final int $id;

    public BrazeLookupSupplier(int i) {
        this.$id = i;
    }

    @Override
    public final Object invoke() {
        switch (this.$id) {
            case 0:
                return BrazeNotificationUtils.v();
            case 1:
                return com.braze.storage.k2_2.N();
            case 2:
                return com.braze.storage.z0_2.a();
            case 3:
                return Braze.i();
            case 4:
                return JsonUtils.e();
            case 5:
                return com.braze.events.a.f();
            case 6:
                return BrazeGeofenceManager.a();
            case 7:
                return com.braze.managers.k0.g();
            case 8:
                return InAppMessageBase.f();
            case 9:
                return DefaultInAppMessageViewWrapper.u();
            default:
                return DefaultInAppMessageViewLifecycleListener.g();
        }
    }
}
