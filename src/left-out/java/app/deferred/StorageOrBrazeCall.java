/*
 * Defers one of two static calls, chosen by caseId: caseId 0 passes a g_2.a_2 and an uncast value
 * to a storage helper, and any other value passes a Braze instance and a manager to a Braze
 * static.
 */
package app.deferred;

import com.braze.Braze;

import d1.g_2;

import kotlin.jvm.functions.Function0;

public final class StorageOrBrazeCall implements Function0 {

    public final int caseId;
    public final Object first;
    public final Object second;

    public StorageOrBrazeCall(int i, Object obj, Object obj2) {

        this.caseId = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final Object invoke() {
        switch (this.caseId) {
            case 0:
                return com.braze.storage.g0.a((g_2.a_2) this.first, this.second);
            default:
                return Braze.p0((Braze) this.first, (com.braze.managers.a) this.second);
        }
    }

}
