/*
 * Defers one of two static calls on the stored String: caseId 0 uses a Braze storage helper, and
 * any other value uses a Braze configuration helper.
 */
package app.deferred;


import kotlin.jvm.functions.Function0;

public final class ConfigStringCall2 implements Function0 {

    public final int caseId;
    public final String first;

    public ConfigStringCall2(String str,int i) {

        this.caseId = i;
        this.first = str;
    }

    @Override
    public final Object invoke() {
        switch (this.caseId) {
            case 0:
                return com.braze.storage.j1_2.b(this.first);
            default:
                return com.braze.configuration.e.c(this.first);
        }
    }

}
