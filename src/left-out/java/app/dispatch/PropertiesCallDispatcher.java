/*
 * Wraps eleven no-argument calls in one Function0. The index given to the constructor is kept, and
 * each invoke switches on it, makes the selected call afresh and passes its return value straight
 * back as Object.
 */
package app.dispatch;

import com.braze.Braze;
import com.braze.BrazeUser;
import com.braze.models.inappmessage.InAppMessageSlideup;
import com.braze.models.outgoing.BrazeProperties;
import com.braze.push.BrazeNotificationActionUtils;
import com.braze.push.BrazePushReceiver;
import com.braze.storage.FeatureFlagsDataStoreProvider$Companion;
import com.braze.support.ValidationUtils;

import kotlin.jvm.functions.Function0;

/**
 * The constructor index chooses one of eleven calls.
 */
public final class PropertiesCallDispatcher implements Function0 {
    /**
     * Read on every invoke; because it is final, the call an instance makes is fixed once
     * constructed.
     */
    public final int index;

    public PropertiesCallDispatcher(int i) {
        this.index = i;
    }

    @Override
    public final Object invoke() {
        // No range check is made, so any index outside 0 to 9 runs the default call.
        switch (this.index) {
            case 0:
                return BrazeNotificationActionUtils.d();
            case 1:
                return BrazePushReceiver.Companion.m();
            case 2:
                return FeatureFlagsDataStoreProvider$Companion.d();
            case 3:
                return com.braze.storage.p.b();
            case 4:
                return Braze.T0();
            case 5:
                return BrazeUser.m();
            case 6:
                return ValidationUtils.g();
            case 7:
                return com.braze.triggers.managers.f.j();
            case 8:
                return com.braze.managers.n.b();
            case 9:
                return InAppMessageSlideup.m();
            // Index 10 arrives here, and so do values such as -3 or 11, so a wrong index gives
            // this call's result instead of an exception.
            default:
                return BrazeProperties.c();
        }
    }
}
