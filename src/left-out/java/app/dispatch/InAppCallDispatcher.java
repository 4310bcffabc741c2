/*
 * Picks one of seven static calls by an index fixed at construction and returns its result from
 * invoke, so a single class can supply several Function0 callbacks.
 */
package app.dispatch;

import com.braze.Braze;
import com.braze.push.BrazeNotificationUtils;
import com.braze.ui.inappmessage.BrazeInAppMessageManager;
import com.braze.ui.inappmessage.utils.InAppMessageViewUtils;

import kotlin.jvm.functions.Function0;

public final class InAppCallDispatcher implements Function0 {
    public final int index;

    public InAppCallDispatcher(int i) {
        this.index = i;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                return BrazeNotificationUtils.H();
            case 1:
                return com.braze.storage.w0.i();
            case 2:
                return Braze.e1();
            case 3:
                return Braze.D1();
            case 4:
                return com.braze.images.d.d();
            case 5:
                return BrazeInAppMessageManager.n();
            // Reached for every index except 0 to 5, including negatives, so every index selects
            // some call.
            default:
                return InAppMessageViewUtils.a();
        }
    }
}
