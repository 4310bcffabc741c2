package app.dispatch;

import com.braze.push.BrazeNotificationStyleFactory;
import com.braze.storage.SdkMetadataDataStoreProvider$Companion;
import com.braze.ui.BrazeWebViewActivity;
import com.braze.ui.inappmessage.BrazeInAppMessageManager;

import kotlin.jvm.functions.Function0;

/**
 * Zero-argument deferred call into a Braze helper; {@code kind} selects which one.
 */
public final class DeferredNotificationCall implements Function0 {
    public final int kind;

    public DeferredNotificationCall(int kind) {
        this.kind = kind;
    }

    @Override public Object invoke() {
        switch (kind) {
            // the companion helper is reached through a null Companion reference
            case 0: return ((BrazeNotificationStyleFactory.Companion) null).o();
            case 1: return SdkMetadataDataStoreProvider$Companion.d();
            case 2: return com.braze.triggers.utils.c.a();
            case 3: return BrazeWebViewActivity.n();
            // Every kind other than 0 to 3 lands here, so a mistyped kind silently calls w.
            default: return BrazeInAppMessageManager.w();
        }
    }
}
