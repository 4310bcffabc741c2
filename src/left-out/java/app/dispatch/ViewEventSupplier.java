/*
 * Exposes seven deferred results as a Kotlin Function0 chosen by an int given to the constructor.
 * Six are static Braze SDK calls; id 4 returns an app tracking enum constant.
 */
package app.dispatch;

import com.braze.push.BrazeNotificationUtils;
import com.braze.storage.TriggerDataStoreProvider$Companion;
import com.braze.ui.inappmessage.BrazeInAppMessageManager;
import com.braze.ui.inappmessage.views.IInAppMessageBackEventListener;
import com.braze.ui.support.ViewUtils;

import location.TrackingLocation;

import kotlin.jvm.functions.Function0;

public final class ViewEventSupplier implements Function0 {
    public final int $id;

    public ViewEventSupplier(int i) {
        this.$id = i;
    }

    @Override
    public final Object invoke() {
        switch (this.$id) {
            case 0:
                return BrazeNotificationUtils.j();
            case 1:
                return ViewUtils.h();
            case 2:
                return TriggerDataStoreProvider$Companion.i();
            case 3:
                return com.braze.support.d.b();
            case 4:
                // Returned directly with no call, so every invoke with id 4 yields the same
                // constant.
                return TrackingLocation.WEB_HELP;
            case 5:
                return BrazeInAppMessageManager.q();
            // Id 6 and any unlisted value run the back-event listener call.
            default:
                return IInAppMessageBackEventListener.a();
        }
    }
}
