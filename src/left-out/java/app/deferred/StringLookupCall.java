/*
 * Defers one of four static calls on the stored String, chosen by caseId: a storage helper, a
 * Braze static, a trigger utility, or BrazeWebViewClient for caseId 3 and any other unmatched
 * value.
 */
package app.deferred;

import com.braze.Braze;
import com.braze.ui.BrazeWebViewClient;

import kotlin.jvm.functions.Function0;

public final class StringLookupCall implements Function0 {

    public final int caseId;
    public final String first;

    public StringLookupCall(String str,int i) {

        this.caseId = i;
        this.first = str;
    }

    @Override
    public final Object invoke() {
        switch (this.caseId) {
            case 0:
                return com.braze.storage.p.h(this.first);
            case 1:
                return Braze.G(this.first);
            case 2:
                return com.braze.triggers.utils.c.c(this.first);
            default:
                return BrazeWebViewClient.d(this.first);
        }
    }

}
