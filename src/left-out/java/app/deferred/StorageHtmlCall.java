/*
 * Defers one of three calls on two arguments, chosen by caseId: a DataStoreProvider companion
 * method, a storage helper given a g_2.a_2, or an InAppMessageHtmlBase static taking two Strings.
 */
package app.deferred;

import com.braze.models.inappmessage.InAppMessageHtmlBase;
import com.braze.storage.DataStoreProvider;

import d1.g_2;

import kotlin.jvm.functions.Function0;

public final class StorageHtmlCall implements Function0 {

    public final int caseId;
    public final Object first;
    public final Object second;

    public StorageHtmlCall(int i,Object obj, Object obj2) {

        this.caseId = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final Object invoke() {
        switch (this.caseId) {
            case 0:
                return ((DataStoreProvider.Companion) null).a((String) this.first, (iv.d_2) this.second);
            case 1:
                // The first argument is passed uncast here; only the second is narrowed to
                // g_2.a_2.
                return com.braze.storage.o0.a(this.first, (g_2.a_2) this.second);
            default:
                return InAppMessageHtmlBase.n((String) this.first, (String) this.second);
        }
    }

}
