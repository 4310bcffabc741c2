/*
 * Defers one of two static calls on the stored String: caseId 0 goes to a Braze storage helper,
 * and any other value goes to JsonUtils.
 */
package app.deferred;

import com.braze.support.JsonUtils;

import kotlin.jvm.functions.Function0;

public final class JsonStringCall implements Function0 {

    public final int caseId;
    public final String first;

    public JsonStringCall(String str,int i) {

        this.caseId = i;
        this.first = str;
    }

    @Override
    public final Object invoke() {
        switch (this.caseId) {
            case 0:
                return com.braze.storage.j1_2.c(this.first);
            default:
                return JsonUtils.a(this.first);
        }
    }

}
