/*
 * Defers one of two static calls on a String and a second value: caseId 0 passes the value uncast
 * to a storage helper, and any other caseId casts it to String for a Braze static.
 */
package app.deferred;

import com.braze.Braze;

import kotlin.jvm.functions.Function0;

public final class StorageOrBrazeValueCall implements Function0 {

    public final int caseId;
    public final String first;
    public final Object second;

    public StorageOrBrazeValueCall(int i, String str, Object obj) {

        this.caseId = i;
        this.first = str;
        this.second = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.caseId) {
            case 0:
                return com.braze.storage.t_2.a(this.first, this.second);
            default:
                return Braze.k(this.first, (String) this.second);
        }
    }

}
