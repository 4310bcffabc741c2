/*
 * Stores one of nine no-argument Braze calls as a Function0 for later execution; invoke switches
 * on the kind given at construction and returns the chosen call's result.
 */
package app.dispatch;

import com.braze.Braze;
import com.braze.managers.BrazeGeofenceManager;
import com.braze.models.cards.Card;
import com.braze.push.BrazeNotificationUtils;
import com.braze.ui.inappmessage.DefaultInAppMessageViewWrapper;

import kotlin.jvm.functions.Function0;

/**
 * Zero-argument deferred call into a Braze helper; {@code kind} selects which one.
 */
public final class DeferredBrazeQueryCall implements Function0 {
    public final int kind;
    public DeferredBrazeQueryCall(int kind) { this.kind = kind; }

    /**
     * The result comes back as Object, so callers cast it to the type the chosen call produces.
     */
    @Override public Object invoke() {
        switch (kind) {
            case 0: return BrazeNotificationUtils.i0();
            case 1: return com.braze.requests.b.f();
            case 2: return com.braze.storage.y_2.b();
            case 3: return Braze.Companion.e();
            case 4: return com.braze.events.a.d();
            case 5: return BrazeGeofenceManager.f();
            case 6: return com.braze.managers.w.q();
            case 7: return Card.e();
            // Covers kind 8 and every other unlisted value.
            default: return DefaultInAppMessageViewWrapper.f();
        }
    }
}
