/*
 * Defers one of three static calls on the stored String, chosen by caseId: a feature-flag
 * companion method, a Braze communication helper, or a Braze manager helper for any value other
 * than 0 and 1.
 */
package app.deferred;

import com.braze.storage.FeatureFlagsDataStoreProvider;

import kotlin.jvm.functions.Function0;

public final class FeatureFlagCall implements Function0 {

    public final int caseId;
    public final String first;

    public FeatureFlagCall(String str,int i) {
        this.caseId = i;
        this.first = str;
    }

    @Override
    public final Object invoke() {
        switch (this.caseId) {
            case 0:
                return FeatureFlagsDataStoreProvider.Companion.i(this.first);
            case 1:
                return com.braze.communication.dust.i.a(this.first);
            default:
                return com.braze.managers.g.a(this.first);
        }
    }

}
