/*
 * Bundles nine parameterless calls into one Function0 type. The constructor stores an index, and
 * each invoke switches on it and returns the selected call's result without changing it.
 */
package app.dispatch;

import com.braze.Braze;
import com.braze.BrazeUser;
import com.braze.images.DefaultBrazeImageLoader;
import com.braze.models.push.BrazeNotificationPayload;
import com.braze.push.BrazeNotificationStyleFactory;
import com.braze.storage.SessionStorageDataStoreProvider$Companion;
import com.braze.ui.inappmessage.BrazeInAppMessageManager;

import kotlin.jvm.functions.Function0;

public final class ImageUserCallDispatcher implements Function0 {
    public final int index;

    public ImageUserCallDispatcher(int i) {
        this.index = i;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                return ((BrazeNotificationStyleFactory.Companion) null).t();
            case 1:
                return com.braze.requests.framework.g.j();
            case 2:
                return SessionStorageDataStoreProvider$Companion.d();
            case 3:
                return Braze.d1();
            case 4:
                return BrazeUser.x();
            case 5:
                return DefaultBrazeImageLoader.c();
            case 6:
                return BrazeInAppMessageManager.C();
            case 7:
                return BrazeNotificationPayload.Companion.e();
            // Any index from 8 upward, or below 0, takes this branch; for example, new
            // ImageUserCallDispatcher(12).invoke() returns com.braze.models.response.m.c().
            default:
                return com.braze.models.response.m.c();
        }
    }
}
