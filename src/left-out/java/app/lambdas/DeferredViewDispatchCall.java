/*
 * Wraps one of seven no-argument Braze calls as a Function0 so it can be run later; the kind
 * passed to the constructor selects the call.
 */
package app.lambdas;

import com.braze.ui.inappmessage.BrazeInAppMessageManager;
import com.braze.ui.inappmessage.utils.BackgroundInAppMessagePreparer;
import com.braze.ui.support.ViewUtils;

import kotlin.jvm.functions.Function0;

/**
 * Zero-argument deferred call into a Braze helper; {@code kind} selects which one.
 */
public final class DeferredViewDispatchCall implements Function0 {
    public final int kind;

    public DeferredViewDispatchCall(int kind) {
        this.kind = kind;
    }

    /**
     * Returns the call's result as Object without inspecting it.
     */
    @Override public Object invoke() {
        switch (kind) {
            case 0: return ViewUtils.e();
            case 1: return com.braze.support.d.a();
            case 2: return com.braze.dispatch.c.b();
            case 3: return com.braze.managers.h1.e();
            case 4: return com.braze.managers.r.k();
            case 5: return BrazeInAppMessageManager.i();
            // Kind 6 and every value outside 0 to 5 reach this call.
            default: return BackgroundInAppMessagePreparer.j();
        }
    }
}
