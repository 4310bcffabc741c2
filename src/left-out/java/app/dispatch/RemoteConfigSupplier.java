/*
 * Maps the constructor id either to one of nine forwarding calls or to a fixed enum constant, and
 * exposes the result as a Kotlin Function0. The id is final and is the only state, so invoke()
 * takes the same branch every time on one instance and returns that branch's result as Object.
 */
package app.dispatch;

import com.braze.Braze;
import com.braze.configuration.BrazeConfigurationProvider;
import com.braze.push.BrazeNotificationUtils;
import com.braze.ui.inappmessage.BrazeInAppMessageManager;

import location.PageLocation;

import kotlin.jvm.functions.Function0;

/**
 * A ten-way supplier; id 7 yields an enum constant while the others forward to calls.
 */
public final class RemoteConfigSupplier implements Function0 {
    public final int $id;

    public RemoteConfigSupplier(int i) {
        this.$id = i;
    }

    @Override
    public final Object invoke() {
        // Anything other than ids 0 to 8 uses the default call.
        switch (this.$id) {
            case 0:
                return BrazeNotificationUtils.L();
            case 1:
                return com.braze.requests.b.d();
            case 2:
                return com.braze.storage.f1_2.d();
            case 3:
                return com.braze.storage.w2_2.k();
            case 4:
                return Braze.X0();
            // Ids 4 and 5 both reach into Braze, but through different entry points: one on the
            // class itself and one on its Companion. They are therefore not interchangeable.
            case 5:
                return Braze.Companion.j();
            case 6:
                return BrazeConfigurationProvider.s();
            case 7:
                return PageLocation.REMOTE;
            case 8:
                return com.braze.managers.s.d();
            default:
                return BrazeInAppMessageManager.Q();
        }
    }
}
