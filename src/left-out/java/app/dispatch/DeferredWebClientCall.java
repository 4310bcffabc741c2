package app.dispatch;

import com.braze.push.BrazeNotificationStyleFactory;
import com.braze.ui.BrazeWebViewActivity$createWebViewClient$1;
import com.braze.ui.inappmessage.BrazeInAppMessageManager;

import kotlin.jvm.functions.Function0;

/**
 * Zero-argument deferred call into a Braze helper; {@code kind} selects which one.
 */
public final class DeferredWebClientCall implements Function0 {
    public final int kind;
    public DeferredWebClientCall(int kind) { this.kind = kind; }

    @Override public Object invoke() {
        switch (kind) {
            // the companion helper is reached through a null Companion reference
            case 0: return ((BrazeNotificationStyleFactory.Companion) null).b();
            case 1: return com.braze.requests.framework.d.a();
            case 2: return com.braze.triggers.actions.c.g();
            case 3: return com.braze.triggers.utils.c.c();
            case 4: return BrazeWebViewActivity$createWebViewClient$1.b();
            // Every kind outside 0 to 4 lands here.
            default: return BrazeInAppMessageManager.d();
        }
    }
}
