/*
 * Defers one of two calls, chosen by caseId: a feature-flag companion method given a Boolean and a
 * String, or an event helper given a Class and a Set.
 */
package app.deferred;

import com.braze.storage.FeatureFlagsDataStoreProvider;

import java.io.Serializable;
import java.util.Set;

import kotlin.jvm.functions.Function0;

public final class EventClassCall implements Function0 {

    public final Serializable first;
    public final Object second;
    public final int caseId;

    /**
     * Both arguments must be Serializable, so the Set for the default case must be a serializable
     * implementation such as HashSet.
     */
    public EventClassCall(Serializable serializable, Serializable serializable2, int i) {

        this.caseId = i;
        this.first = serializable;
        this.second = serializable2;
    }

    @Override
    public final Object invoke() {
        switch (this.caseId) {
            case 0:
                return FeatureFlagsDataStoreProvider.Companion.g((Boolean) this.first, (String) this.second);
            default:
                return com.braze.events.b.a((Class) this.first, (Set) this.second);
        }
    }

}
