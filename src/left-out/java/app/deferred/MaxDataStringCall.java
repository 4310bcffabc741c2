/*
 * Defers one of two static calls on a single argument: caseId 0 passes it uncast to the push
 * max-data store companion, and any other value casts it to String for a storage helper.
 */
package app.deferred;

import com.braze.storage.PushMaxDataStoreProvider;

import kotlin.jvm.functions.Function0;

public final class MaxDataStringCall implements Function0 {

    public final int caseId;
    public final Object first;

    public MaxDataStringCall(Object obj,int i) {

        this.caseId = i;
        this.first = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.caseId) {
            case 0:
                return PushMaxDataStoreProvider.Companion.e(this.first);
            default:
                return com.braze.storage.p.c((String) this.first);
        }
    }

}
