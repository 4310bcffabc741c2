/*
 * Defers one of two static calls, chosen by caseId: caseId 0 passes a DataStoreKey and a value to
 * DataStoreProvider, and any other value passes a Uri and a String to the in-app message web view
 * listener.
 */
package app.deferred;

import android.net.Uri;

import com.braze.enums.DataStoreKey;
import com.braze.storage.DataStoreProvider;
import com.braze.ui.inappmessage.listeners.DefaultInAppMessageWebViewClientListener;

import kotlin.jvm.functions.Function0;

public final class DataStoreOrUriCall implements Function0 {

    public final int caseId;
    /**
     * Typed Comparable so it can hold either the DataStoreKey or the Uri; the cast in invoke picks
     * the real type.
     */
    public final Comparable first;
    public final Object second;

    public DataStoreOrUriCall(Comparable comparable, Object obj, int i) {

        this.caseId = i;
        this.first = comparable;
        this.second = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.caseId) {
            case 0:
                return DataStoreProvider.g((DataStoreKey) this.first, this.second);
            default:
                return DefaultInAppMessageWebViewClientListener.g((Uri) this.first, (String) this.second);
        }
    }

}
