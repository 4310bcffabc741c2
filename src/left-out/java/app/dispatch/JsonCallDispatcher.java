/*
 * Lets one Function0 class stand for eight separate zero-argument calls. The constructor records
 * an index, and invoke switches on it and returns the chosen call's result.
 */
package app.dispatch;

import com.braze.Braze;
import com.braze.managers.BrazeGeofenceManager;
import com.braze.push.BrazeNotificationUtils;
import com.braze.support.JsonUtils;

import kotlin.jvm.functions.Function0;

public final class JsonCallDispatcher implements Function0 {
    public final int index;

    public JsonCallDispatcher(int i) {
        this.index = i;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                return BrazeNotificationUtils.a();
            case 1:
                return Braze.p1();
            case 2:
                return JsonUtils.b();
            case 3:
                return com.braze.configuration.e.b();
            case 4:
                return com.braze.events.a.N();
            case 5:
                return BrazeGeofenceManager.g();
            case 6:
                return com.braze.managers.w.c();
            // All indices not matched above end here; index 7 and, for example, index 99 both call
            // com.braze.models.outgoing.event.b.c().
            default:
                return com.braze.models.outgoing.event.b.c();
        }
    }
}
