/*
 * Holds one argument and an index. invoke casts the argument to String, Map.Entry or
 * com.braze.managers.r according to the index and passes it to the matching call.
 */
package app.dispatch;

import com.braze.push.BrazeNotificationUtils;

import java.util.Map;

import kotlin.jvm.functions.Function0;

public final class MapArgCallDispatcher implements Function0 {
    public final Object argument;
    public final int index;

    public MapArgCallDispatcher(Object obj, int i) {
        this.index = i;
        this.argument = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                return BrazeNotificationUtils.R((String) this.argument);
            case 1:
                return com.braze.storage.d1_2.a((Map.Entry) this.argument);
            // Every index other than 0 and 1 casts the argument to com.braze.managers.r here.
            default:
                return com.braze.managers.r.f((com.braze.managers.r) this.argument);
        }
    }
}
