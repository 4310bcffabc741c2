/*
 * Defers one of two static calls on the stored String: caseId 0 goes to a Braze storage helper,
 * and any other value goes to a Braze static.
 */
package app.deferred;

import com.braze.Braze;

import kotlin.jvm.functions.Function0;

public final class StorageOrBrazeStringCall implements Function0 {

    public final int caseId;
    public final String first;

    public StorageOrBrazeStringCall(String str,int i) {

        this.caseId = i;
        this.first = str;
    }

    @Override
    public final Object invoke() {
        switch (this.caseId) {
            case 0:
                return com.braze.storage.j.a(this.first);
            default:
                return Braze.T(this.first);
        }
    }

}
