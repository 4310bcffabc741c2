/*
 * Packages one of seven no-argument Braze calls as a Kotlin Function0; the kind fixed at
 * construction selects which call invoke runs and returns.
 */
package app.dispatch;

import com.braze.Braze;
import com.braze.push.BrazeNotificationUtils;
import com.braze.ui.inappmessage.utils.BackgroundInAppMessagePreparer;

import kotlin.jvm.functions.Function0;

/**
 * Zero-argument deferred call into a Braze helper; {@code kind} selects which one.
 */
public final class DeferredBrazeMiscCall implements Function0 {
    public final int kind;
    public DeferredBrazeMiscCall(int kind) { this.kind = kind; }

    @Override public Object invoke() {
        switch (kind) {
            case 0: return BrazeNotificationUtils.N();
            case 1: return com.braze.storage.v1_2.c();
            case 2: return Braze.u1();
            case 3: return com.braze.support.r_2.a();
            case 4: return com.braze.managers.i1.f();
            case 5: return com.braze.managers.r.r();
            // Default branch: kinds other than 0 to 5 run this call, so every int value maps to
            // some call.
            default: return BackgroundInAppMessagePreparer.m();
        }
    }
}
