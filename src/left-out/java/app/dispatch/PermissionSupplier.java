/*
 * Maps an int chosen at construction to one of seven static Braze SDK calls, including a
 * permission utility, and runs it lazily when the Kotlin Function0 is invoked.
 */
package app.dispatch;

import com.braze.models.inappmessage.InAppMessageBase;
import com.braze.push.BrazeNotificationUtils;
import com.braze.support.PermissionUtils;
import com.braze.ui.inappmessage.listeners.DefaultInAppMessageViewLifecycleListener;

import kotlin.jvm.functions.Function0;

public final class PermissionSupplier implements Function0 {
    /**
     * Ids 0 to 5 pick their own case; 6 and any other value reach the default in-app lifecycle
     * listener call.
     */
    public final int $id;

    public PermissionSupplier(int i) {
        this.$id = i;
    }

    @Override
    public final Object invoke() {
        switch (this.$id) {
            case 0:
                return BrazeNotificationUtils.c0();
            case 1:
                return com.braze.requests.e_2.l();
            case 2:
                return com.braze.storage.k2_2.O();
            case 3:
                return PermissionUtils.i();
            case 4:
                return com.braze.events.a.g();
            case 5:
                return InAppMessageBase.i();
            default:
                return DefaultInAppMessageViewLifecycleListener.f();
        }
    }
}
