package app.dispatch;

import com.braze.push.BrazePushReceiver;
import com.braze.storage.FeatureFlagsDataStoreProvider$Companion;

import kotlin.jvm.functions.Function0;

/**
 * Deferred call that passes a captured String to a Braze helper; {@code kind} selects which one.
 */
public final class DeferredStringKeyCall implements Function0 {
    public final int kind;
    public final String key;

    /**
     * Parameter order is key then kind, unlike the two-value classes that take kind first.
     */
    public DeferredStringKeyCall(String key, int kind) {
        this.kind = kind;
        this.key = key;
    }

    @Override public Object invoke() {
        switch (kind) {
            case 0: return BrazePushReceiver.Companion.p(key);
            case 1: return FeatureFlagsDataStoreProvider$Companion.f(key);
            // Every kind other than 0 and 1 reaches this call with the same key.
            default: return com.braze.storage.p.e(key);
        }
    }
}
