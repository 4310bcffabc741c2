/*
 * Defers one of two static calls on the stored String: caseId 0 goes to a storage helper, and any
 * other value goes to a trigger manager helper.
 */
package app.deferred;

import kotlin.jvm.functions.Function0;

public final class StringTriggerCall implements Function0 {

    public final int caseId;
    public final String first;

    public StringTriggerCall(String str,int i) {
        this.caseId = i;
        this.first = str;
    }

    @Override
    public final Object invoke() {
        switch (this.caseId) {
            case 0:
                return com.braze.storage.j1_2.a(this.first);
            default:
                return com.braze.triggers.managers.b.d(this.first);
        }
    }

}
