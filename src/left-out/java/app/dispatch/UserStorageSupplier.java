/*
 * Offers nine zero-argument Braze SDK calls through one Kotlin Function0 selected by an int stored
 * at construction. The calls touch notifications, requests, content cards, storage, the user and
 * managers.
 */
package app.dispatch;

import com.braze.BrazeUser;
import com.braze.push.BrazeNotificationUtils;
import com.braze.storage.ContentCardsDataStoreProvider$Companion;
import com.braze.ui.inappmessage.listeners.DefaultInAppMessageViewLifecycleListener;

import kotlin.jvm.functions.Function0;

public final class UserStorageSupplier implements Function0 {
    /**
     * For example, id 4 makes each invoke return the result of BrazeUser.U(), while id 8 or any
     * unmatched id runs the default listener call.
     */
    public final int $id;

    public UserStorageSupplier(int i) {
        this.$id = i;
    }

    @Override
    public final Object invoke() {
        switch (this.$id) {
            case 0:
                return BrazeNotificationUtils.i();
            case 1:
                return com.braze.requests.g.l();
            case 2:
                return ContentCardsDataStoreProvider$Companion.c();
            case 3:
                return com.braze.storage.k2_2.b();
            case 4:
                return BrazeUser.U();
            case 5:
                return com.braze.managers.b.b();
            case 6:
                return com.braze.managers.l0.g();
            case 7:
                return com.braze.managers.w.k();
            default:
                return DefaultInAppMessageViewLifecycleListener.c();
        }
    }
}
