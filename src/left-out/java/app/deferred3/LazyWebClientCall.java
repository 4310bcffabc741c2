/*
 * Captures a string and a kind. Invoke passes the string to BrazeUser.O for kind 0 or to
 * DefaultInAppMessageWebViewClientListener.d for any other kind, and returns its result.
 */
package app.deferred3;

import com.braze.BrazeUser;
import com.braze.ui.inappmessage.listeners.DefaultInAppMessageWebViewClientListener;

import kotlin.jvm.functions.Function0;

public final class LazyWebClientCall implements Function0 {
    public final int kind;
    public final java.lang.String value;

    public LazyWebClientCall(java.lang.String value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final java.lang.Object invoke() {
        int dispatch = this.kind;
        java.lang.String value = this.value;
        switch (dispatch) {
            case 0:
                return BrazeUser.O(value);
            default:
                return DefaultInAppMessageWebViewClientListener.d(value);
        }
    }
}
