/*
 * Packs ten no-argument calls into a single Function0 type. The constructor records an index, and
 * each invoke switches on that index, runs the matching call and returns its result as Object,
 * calling again every time rather than remembering a previous value.
 */
package app.dispatch;

import com.braze.Braze;
import com.braze.configuration.RuntimeAppConfigurationProvider;
import com.braze.managers.BrazeGeofenceManager;
import com.braze.models.cards.Card;
import com.braze.push.BrazeNotificationUtils;
import com.braze.storage.BannersDataStoreProvider$Companion;
import com.braze.ui.contentcards.adapters.ContentCardAdapter;
import com.braze.ui.inappmessage.DefaultInAppMessageViewWrapper;

import kotlin.jvm.functions.Function0;

/**
 * One class serves as ten different Function0 lambdas, chosen by the index passed to the
 * constructor.
 */
public final class UtilityCallDispatcher implements Function0 {
    /**
     * Public and final, so callers can read it, but it is fixed at construction and an instance
     * always dispatches to the same call.
     */
    public final int index;

    public UtilityCallDispatcher(int i) {
        this.index = i;
    }

    @Override
    public final Object invoke() {
        // Indexes 9 and above, and any negative index, all land on the default branch.
        switch (this.index) {
            case 0:
                return BrazeNotificationUtils.E();
            case 1:
                return com.braze.requests.d_2.b();
            case 2:
                return BannersDataStoreProvider$Companion.i();
            case 3:
                return Braze.x1();
            case 4:
                return RuntimeAppConfigurationProvider.b();
            case 5:
                return com.braze.triggers.managers.b.a();
            case 6:
                return BrazeGeofenceManager.y();
            case 7:
                return ContentCardAdapter.b();
            case 8:
                return Card.c();
            // Index 9 is the only value from 0 to 9 that reaches this branch; 12, for example,
            // also lands here.
            default:
                return DefaultInAppMessageViewWrapper.c();
        }
    }
}
