/*
 * Defers a one-argument call on a captured string until invoke runs, as a Kotlin Function0. The
 * constructor stores the string and an integer kind, and invoke switches on kind to choose which
 * static method receives the string.
 */
package app.deferred3;

import com.braze.BrazeUser;
import com.braze.models.inappmessage.InAppMessageHtmlBase;
import com.braze.ui.actions.UriAction;

import kotlin.jvm.functions.Function0;

public final class LazyActionCall implements Function0 {
    public final int kind;
    public final java.lang.String value;

    public LazyActionCall(java.lang.String value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final java.lang.Object invoke() {
        int dispatch = this.kind;
        java.lang.String value = this.value;
        // Any kind other than 0, 1 or 2, including negatives, falls to the default branch.
        switch (dispatch) {
            case 0:
                return BrazeUser.q(value);
            case 1:
                return UriAction.j(value);
            case 2:
                return com.braze.managers.l0.d(value);
            default:
                return InAppMessageHtmlBase.o(value);
        }
    }
}
