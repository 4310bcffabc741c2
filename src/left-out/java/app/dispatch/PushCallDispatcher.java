/*
 * Turns seven no-argument calls into one Function0. On each invoke the stored index decides which
 * call runs, and that call's result is returned unchanged, with no caching.
 */
package app.dispatch;

import com.braze.Braze;
import com.braze.models.inappmessage.InAppMessageImmersiveBase;
import com.braze.push.BrazeNotificationActionUtils;
import com.braze.push.BrazePushReceiver;

import kotlin.jvm.functions.Function0;

/**
 * The constructor index selects which of seven calls invoke performs.
 */
public final class PushCallDispatcher implements Function0 {
    public final int index;

    /**
     * Any int is accepted here; the value is only checked by the switch in invoke.
     */
    public PushCallDispatcher(int i) {
        this.index = i;
    }

    @Override
    public final Object invoke() {
        // Indexes other than 0 to 5 all run the default call.
        switch (this.index) {
            case 0:
                return BrazeNotificationActionUtils.e();
            case 1:
                return BrazePushReceiver.Companion.t();
            case 2:
                return com.braze.storage.p.e();
            case 3:
                return Braze.z();
            case 4:
                return com.braze.triggers.managers.f.d();
            case 5:
                return com.braze.managers.l0.k();
            // Index 6 lands here, as would 100 or -1.
            default:
                return InAppMessageImmersiveBase.m();
        }
    }
}
