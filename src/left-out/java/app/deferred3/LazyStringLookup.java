/*
 * Captures a string and a kind. Invoke forwards the string to BrazeUser.v for kind 0, to
 * com.braze.triggers.managers.h.a for kind 1, or to JavascriptInterfaceBase.b for any other kind,
 * and returns that result.
 */
package app.deferred3;

import com.braze.BrazeUser;
import com.braze.ui.JavascriptInterfaceBase;

import kotlin.jvm.functions.Function0;

public final class LazyStringLookup implements Function0 {
    public final int kind;
    public final java.lang.String value;

    public LazyStringLookup(java.lang.String value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final java.lang.Object invoke() {
        int dispatch = this.kind;
        java.lang.String value = this.value;
        switch (dispatch) {
            case 0:
                return BrazeUser.v(value);
            case 1:
                return com.braze.triggers.managers.h.a(value);
            default:
                return JavascriptInterfaceBase.b(value);
        }
    }
}
