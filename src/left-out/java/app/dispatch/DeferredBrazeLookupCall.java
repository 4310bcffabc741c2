/*
 * Holds one of nine no-argument Braze calls as a Function0 so a caller can pass it around and run
 * it later; kind picks the call, and invoke returns that call's result unchanged.
 */
package app.dispatch;

import com.braze.Braze;
import com.braze.push.BrazeNotificationStyleFactory;
import com.braze.push.BrazePushReceiver;
import com.braze.storage.SdkMetadataDataStoreProvider$Companion;
import com.braze.support.WebContentUtils;
import com.braze.ui.actions.brazeactions.BrazeActionParser;
import com.braze.ui.inappmessage.BrazeInAppMessageManager;

import kotlin.jvm.functions.Function0;

/**
 * Zero-argument deferred call into a Braze helper; {@code kind} selects which one.
 */
public final class DeferredBrazeLookupCall implements Function0 {
    /**
     * Final and set only by the constructor, so the chosen call cannot change after creation.
     */
    public final int kind;
    public DeferredBrazeLookupCall(int kind) { this.kind = kind; }

    @Override public Object invoke() {
        switch (kind) {
            // the companion helper is reached through a null Companion reference
            case 0: return ((BrazeNotificationStyleFactory.Companion) null).j();
            case 1: return BrazePushReceiver.Companion.b();
            case 2: return SdkMetadataDataStoreProvider$Companion.a();
            case 3: return Braze.I0();
            case 4: return WebContentUtils.k();
            case 5: return com.braze.triggers.managers.f.i();
            case 6: return BrazeActionParser.e();
            case 7: return com.braze.managers.p_2.a();
            // Reached by every kind other than 0 to 7, for example 8, 42 or -1.
            default: return BrazeInAppMessageManager.h();
        }
    }
}
