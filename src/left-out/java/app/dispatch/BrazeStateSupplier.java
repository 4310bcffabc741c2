/*
 * Selects, by an int fixed at construction, one of eight static Braze SDK calls and exposes it as
 * a Kotlin Function0. Nothing is cached: each invoke runs the selected call again and returns its
 * result as an Object.
 */
package app.dispatch;

import com.braze.Braze;
import com.braze.push.BrazeNotificationUtils;
import com.braze.storage.SessionStorageDataStoreProvider$Companion;
import com.braze.ui.inappmessage.BrazeInAppMessageManager;
import com.braze.ui.inappmessage.utils.BackgroundInAppMessagePreparer;
import com.braze.ui.support.ViewUtils;

import kotlin.jvm.functions.Function0;

public final class BrazeStateSupplier implements Function0 {
    /**
     * Ids 0 to 6 map to their own case; any other value, for example 7 or -1, falls to the default
     * call.
     */
    public final int $id;

    public BrazeStateSupplier(int i) {
        this.$id = i;
    }

    @Override
    public final Object invoke() {
        switch (this.$id) {
            case 0:
                return BrazeNotificationUtils.u();
            case 1:
                return ViewUtils.d();
            case 2:
                return SessionStorageDataStoreProvider$Companion.b();
            case 3:
                return com.braze.storage.r1_2.d();
            case 4:
                return Braze.G0();
            case 5:
                return BrazeInAppMessageManager.K();
            case 6:
                return BackgroundInAppMessagePreparer.q();
            default:
                return com.braze.models.response.m.g();
        }
    }
}
