/*
 * Defers one of eight no-argument Braze calls behind Kotlin's Function0; kind, set once in the
 * constructor, chooses which call invoke makes and whose result it returns.
 */
package app.dispatch;

import com.braze.Braze;
import com.braze.managers.BrazeGeofenceManager;
import com.braze.push.BrazeNotificationUtils;
import com.braze.storage.y0_2;
import com.braze.support.BrazeLogger;
import com.braze.ui.inappmessage.DefaultInAppMessageViewWrapper;

import kotlin.jvm.functions.Function0;

/**
 * Zero-argument deferred call into a Braze helper; {@code kind} selects which one.
 */
public final class DeferredBrazeLoggerCall implements Function0 {
    public final int kind;
    public DeferredBrazeLoggerCall(int kind) { this.kind = kind; }

    /**
     * Each invoke makes the call afresh and returns its result as Object; nothing is cached
     * between calls.
     */
    @Override public Object invoke() {
        switch (kind) {
            case 0: return BrazeNotificationUtils.K();
            case 1: return com.braze.storage.j1_2.a();
            case 2: return y0_2.b();
            case 3: return Braze.Companion.k();
            case 4: return BrazeLogger.c();
            case 5: return com.braze.events.a.W();
            case 6: return BrazeGeofenceManager.B();
            // Kinds beyond 0 to 6, including negatives, all reach this call.
            default: return DefaultInAppMessageViewWrapper.i();
        }
    }
}
