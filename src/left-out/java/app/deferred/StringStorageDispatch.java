/*
 * Defers one of three static calls on the stored String, chosen by caseId: two storage helpers, or
 * a trigger manager helper for any value other than 0 and 1.
 */
package app.deferred;

import kotlin.jvm.functions.Function0;

public final class StringStorageDispatch implements Function0 {

    public final int caseId;
    public final String first;

    public StringStorageDispatch(String str,int i) {

        this.caseId = i;
        this.first = str;
    }

    @Override
    public final Object invoke() {
        switch (this.caseId) {
            case 0:
                return com.braze.storage.j1_2.d(this.first);
            case 1:
                return com.braze.storage.y1_2.a(this.first);
            default:
                return com.braze.triggers.managers.b.f(this.first);
        }
    }

}
