/*
 * Supplies one of four values, chosen only by caseId and with no arguments: a push-delivery store
 * companion method, a Braze static, a ContentCardsFragment static, or a BrazeInAppMessageManager
 * static.
 */
package app.deferred;

import com.braze.Braze;
import com.braze.storage.PushDeliveryDataStoreProvider;
import com.braze.ui.contentcards.ContentCardsFragment;
import com.braze.ui.inappmessage.BrazeInAppMessageManager;

import kotlin.jvm.functions.Function0;

public final class FragmentSupplierCall implements Function0 {

    public final int caseId;

    public FragmentSupplierCall(int i) {
        this.caseId = i;
    }

    @Override
    public final Object invoke() {
        switch (this.caseId) {
            case 0:
                return PushDeliveryDataStoreProvider.Companion.c();
            case 1:
                return Braze.h0();
            case 2:
                return ContentCardsFragment.g();
            // caseId 3 and every other unmatched value, negatives included, end here.
            default:
                return BrazeInAppMessageManager.O();
        }
    }

}
