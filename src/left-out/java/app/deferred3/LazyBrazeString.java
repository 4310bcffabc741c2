/*
 * Captures a string and a kind. Invoke hands the string to Braze.b0 when kind is 0, or to
 * com.braze.support.c.a for any other kind.
 */
package app.deferred3;

import com.braze.Braze;

import kotlin.jvm.functions.Function0;

public final class LazyBrazeString implements Function0 {
    public final int kind;
    public final java.lang.String value;

    public LazyBrazeString(java.lang.String value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final java.lang.Object invoke() {
        int dispatch = this.kind;
        java.lang.String value = this.value;
        switch (dispatch) {
            case 0:
                return Braze.b0(value);
            default:
                return com.braze.support.c.a(value);
        }
    }
}
