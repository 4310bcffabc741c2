/*
 * Serves as eleven distinct Function0 callbacks selected by an index fixed at construction. Each
 * branch returns a value, and one of them is a static field read rather than a method call.
 */
package app.dispatch;

import com.braze.BrazeActivityLifecycleCallbackListener;
import com.braze.managers.BrazeGeofenceManager;
import com.braze.push.BrazeNotificationUtils;
import com.braze.storage.BannersDataStoreProvider$Companion;
import com.braze.support.JsonUtils;
import com.braze.ui.contentcards.managers.BrazeContentCardsManager;
import com.braze.ui.inappmessage.DefaultInAppMessageViewWrapper;

import kotlin.jvm.functions.Function0;

public final class LifecycleCallDispatcher implements Function0 {
    public final int index;

    public LifecycleCallDispatcher(int i) {
        this.index = i;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                return BrazeNotificationUtils.n();
            case 1:
                // Returns the field's value at the moment of each invoke, not a value captured
                // when the dispatcher was made.
                return m1.a_2.a_3.b;
            case 2:
                return BannersDataStoreProvider$Companion.f();
            case 3:
                return ((BrazeActivityLifecycleCallbackListener.Companion) null).a();
            case 4:
                return JsonUtils.f();
            case 5:
                return com.braze.communication.e.b();
            case 6:
                return com.braze.events.a.M();
            case 7:
                return BrazeGeofenceManager.C();
            case 8:
                return com.braze.managers.w.f();
            case 9:
                return BrazeContentCardsManager.a();
            // Indices 10 and above, or below 0, all arrive here and return
            // DefaultInAppMessageViewWrapper.d().
            default:
                return DefaultInAppMessageViewWrapper.d();
        }
    }
}
