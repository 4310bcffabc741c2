/*
 * Selects, by the id stored at construction, either one of seven static forwarding calls or one
 * enum constant, and exposes that choice as a Kotlin Function0. invoke() reads only the final id,
 * so every call on one instance takes the same branch.
 */
package app.dispatch;

import com.braze.Braze;
import com.braze.push.BrazeNotificationUtils;
import com.braze.storage.TriggerDataStoreProvider$Companion;
import com.braze.ui.inappmessage.BrazeInAppMessageManager;
import com.braze.ui.inappmessage.utils.BackgroundInAppMessagePreparer;

import location.PageLocation;

import kotlin.jvm.functions.Function0;

/**
 * The constructor id selects one of eight results, one of which is a fixed enum constant.
 */
public final class HelpTriggerSupplier implements Function0 {
    public final int $id;

    public HelpTriggerSupplier(int i) {
        this.$id = i;
    }

    @Override
    public final Object invoke() {
        // Ids outside 0 to 6 take the default branch.
        switch (this.$id) {
            case 0:
                return BrazeNotificationUtils.M();
            case 1:
                return TriggerDataStoreProvider$Companion.h();
            case 2:
                return Braze.x();
            case 3:
                return com.braze.dispatch.c.a();
            case 4:
                return com.braze.managers.r.s();
            // Id 5 makes no call and returns the same PageLocation constant every time, so its
            // result is identical across invokes and has no side effects.
            case 5:
                return PageLocation.HELP;
            case 6:
                return BrazeInAppMessageManager.D();
            default:
                return BackgroundInAppMessagePreparer.h();
        }
    }
}
