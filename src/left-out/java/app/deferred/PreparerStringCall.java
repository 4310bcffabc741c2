/*
 * Defers one of three static calls on the stored String, chosen by caseId: a storage helper, a
 * Braze manager helper, or BackgroundInAppMessagePreparer for any value other than 0 and 1.
 */
package app.deferred;

import com.braze.storage.v1_2;
import com.braze.ui.inappmessage.utils.BackgroundInAppMessagePreparer;

import kotlin.jvm.functions.Function0;

public final class PreparerStringCall implements Function0 {

    public final int caseId;
    public final String first;

    public PreparerStringCall(String str,int i) {

        this.caseId = i;
        this.first = str;
    }

    @Override
    public final Object invoke() {
        switch (this.caseId) {
            case 0:
                return v1_2.b(this.first);
            case 1:
                return com.braze.managers.j.g(this.first);
            default:
                return BackgroundInAppMessagePreparer.l(this.first);
        }
    }

}
