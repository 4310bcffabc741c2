/*
 * Bundles six static calls into one Function0 type, with the stored id deciding which call
 * invoke() forwards to and returns. The instance holds no other state, so each invoke() repeats
 * that same call.
 */
package app.dispatch;

import com.braze.Braze;
import com.braze.BrazeUser;
import com.braze.push.BrazeNotificationFactory;
import com.braze.ui.contentcards.ContentCardsFragment;
import com.braze.ui.inappmessage.BrazeInAppMessageManager;

import kotlin.jvm.functions.Function0;

/**
 * The id fixed at construction selects one of six forwarding calls.
 */
public final class FragmentFactorySupplier implements Function0 {
    public final int $id;

    public FragmentFactorySupplier(int i) {
        this.$id = i;
    }

    @Override
    public final Object invoke() {
        // Ids outside 0 to 4 fall to the default call.
        switch (this.$id) {
            case 0:
                return ((BrazeNotificationFactory.Companion) null).c();
            case 1:
                // Ids 1 to 4 and the default each return their callee's result untouched as
                // Object, so callers must cast it to what that call yields.
                return Braze.s();
            case 2:
                return BrazeUser.u();
            case 3:
                return com.braze.managers.g0.h();
            case 4:
                return ContentCardsFragment.h();
            default:
                return BrazeInAppMessageManager.P();
        }
    }
}
