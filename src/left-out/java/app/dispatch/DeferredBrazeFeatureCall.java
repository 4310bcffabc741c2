/*
 * Wraps one of seven no-argument Braze calls as a Kotlin Function0 so it can be stored and run
 * later; the kind given at construction picks the call.
 */
package app.dispatch;

import com.braze.Braze;
import com.braze.models.inappmessage.InAppMessageImmersiveBase;
import com.braze.push.BrazePushReceiver;
import com.braze.storage.FeatureFlagsDataStoreProvider$Companion;
import com.braze.support.ValidationUtils;

import kotlin.jvm.functions.Function0;

/**
 * Zero-argument deferred call into a Braze helper; {@code kind} selects which one.
 */
public final class DeferredBrazeFeatureCall implements Function0 {
    /**
     * Fixed at construction, so one instance always runs the same call.
     */
    public final int kind;
    public DeferredBrazeFeatureCall(int kind) { this.kind = kind; }

    @Override public Object invoke() {
        switch (kind) {
            case 0: return BrazePushReceiver.Companion.j();
            case 1: return com.braze.requests.x_2.l();
            case 2: return FeatureFlagsDataStoreProvider$Companion.a();
            case 3: return Braze.b1();
            case 4: return ValidationUtils.f();
            case 5: return com.braze.managers.z.a();
            // Any kind outside 0 to 5, such as 6 or -1, lands here rather than failing.
            default: return InAppMessageImmersiveBase.l();
        }
    }
}
