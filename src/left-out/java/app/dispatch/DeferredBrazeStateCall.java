/*
 * Defers one of eight no-argument Braze calls as a Kotlin Function0; kind, set in the constructor,
 * chooses the call that invoke makes, and its return value passes straight back.
 */
package app.dispatch;

import com.braze.Braze;
import com.braze.managers.BrazeGeofenceManager;
import com.braze.push.BrazeNotificationUtils;
import com.braze.storage.y0_2;
import com.braze.ui.inappmessage.DefaultInAppMessageViewWrapper;

import kotlin.jvm.functions.Function0;

/**
 * Zero-argument deferred call into a Braze helper; {@code kind} selects which one.
 */
public final class DeferredBrazeStateCall implements Function0 {
    public final int kind;
    public DeferredBrazeStateCall(int kind) { this.kind = kind; }

    /**
     * Each invoke repeats the selected call; two invokes mean two calls.
     */
    @Override public Object invoke() {
        switch (kind) {
            case 0: return BrazeNotificationUtils.Q();
            case 1: return y0_2.a();
            case 2: return Braze.Companion.g();
            case 3: return com.braze.events.a.V();
            case 4: return BrazeGeofenceManager.p();
            case 5: return com.braze.managers.w.r();
            case 6: return DefaultInAppMessageViewWrapper.a();
            // Kind 7, and any value not matched above, ends here.
            default: return com.braze.models.outgoing.event.a.b();
        }
    }
}
