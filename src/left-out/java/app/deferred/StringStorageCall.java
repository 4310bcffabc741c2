/*
 * Defers one of two static calls on the stored String: caseId 0 goes to a storage helper, and any
 * other value goes to an outgoing-event helper.
 */
package app.deferred;

import kotlin.jvm.functions.Function0;

public final class StringStorageCall implements Function0 {

    public final int caseId;
    public final String first;

    public StringStorageCall(String str,int i) {
        this.caseId = i;
        this.first = str;
    }

    @Override
    public final Object invoke() {
        switch (this.caseId) {
            case 0:
                return com.braze.storage.j1_2.f(this.first);
            default:
                return com.braze.models.outgoing.event.a.d(this.first);
        }
    }

}
