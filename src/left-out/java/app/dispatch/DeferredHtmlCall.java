package app.dispatch;

import com.braze.push.BrazeNotificationStyleFactory;
import com.braze.push.BrazePushReceiver;
import com.braze.push.support.HtmlUtils;
import com.braze.ui.inappmessage.BrazeInAppMessageManager;

import kotlin.jvm.functions.Function0;

/**
 * Zero-argument deferred call into a Braze helper; {@code kind} selects which one.
 */
public final class DeferredHtmlCall implements Function0 {
    public final int kind;
    public DeferredHtmlCall(int kind) { this.kind = kind; }

    @Override public Object invoke() {
        switch (kind) {
            // the companion helper is reached through a null Companion reference
            case 0: return ((BrazeNotificationStyleFactory.Companion) null).a();
            case 1: return BrazePushReceiver.Companion.x();
            case 2: return HtmlUtils.a();
            case 3: return com.braze.managers.g0.f();
            case 4: return com.braze.managers.p_2.b();
            // Catch-all for every kind outside 0 to 4.
            default: return BrazeInAppMessageManager.z();
        }
    }
}
