/*
 * Wraps twelve zero-argument static calls behind Kotlin's Function0, so code that holds only a
 * Function0 can run any one of them by id. The id is kept in a final field and read by invoke()
 * each time it runs. Since no other state is kept, an instance can be invoked repeatedly, and each
 * invoke repeats the same call and returns its result.
 */
package app.dispatch;

import com.braze.Braze;
import com.braze.BrazeUser;
import com.braze.managers.BrazeGeofenceManager;
import com.braze.models.inappmessage.InAppMessageBase;
import com.braze.push.BrazeNotificationUtils;
import com.braze.support.PermissionUtils;
import com.braze.ui.inappmessage.DefaultInAppMessageViewWrapper;
import com.braze.ui.inappmessage.listeners.DefaultInAppMessageViewLifecycleListener;

import kotlin.jvm.functions.Function0;

/**
 * The id fixed at construction chooses one of twelve calls performed by invoke().
 */
public final class BrazeOverviewSupplier implements Function0 {
    /**
     * This is final and is the only field, so the branch taken is settled when the instance is
     * constructed.
     */
    public final int $id;

    public BrazeOverviewSupplier(int i) {
        this.$id = i;
    }

    @Override
    public final Object invoke() {
        // Ids 0 to 10 have their own branches; any other value falls through to the default.
        switch (this.$id) {
            // Each branch returns its callee's result unchanged, typed only as Object; for
            // example, id 5 returns the permission utility call's value, while id 11 and id -1
            // both reach the default.
            case 0:
                return BrazeNotificationUtils.Y();
            case 1:
                return com.braze.requests.f_2.d();
            case 2:
                return com.braze.storage.k2_2.P();
            case 3:
                return Braze.Y0();
            case 4:
                return BrazeUser.I();
            case 5:
                return PermissionUtils.j();
            case 6:
                return com.braze.events.a.h();
            case 7:
                return ((BrazeGeofenceManager.Companion) null).a();
            case 8:
                return com.braze.managers.k0.b();
            case 9:
                return InAppMessageBase.c();
            case 10:
                return ((DefaultInAppMessageViewWrapper.Companion) null).b();
            default:
                return DefaultInAppMessageViewLifecycleListener.b();
        }
    }
}
