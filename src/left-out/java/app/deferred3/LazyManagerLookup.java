/*
 * Stores a string and a kind as a Function0. Invoke later hands the string to one of two static
 * calls picked by kind and returns that call's result directly.
 */
package app.deferred3;

import com.braze.Braze;

import kotlin.jvm.functions.Function0;

/**
 * Defers a string-taking call chosen by kind.
 */
public final class LazyManagerLookup implements Function0 {
    public final int kind;
    public final java.lang.String value;

    public LazyManagerLookup(java.lang.String value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final java.lang.Object invoke() {
        int dispatch = this.kind;
        java.lang.String value = this.value;
        // The string is passed along without a check, so a null value reaches whichever callee is
        // picked.
        switch (dispatch) {
            case 0:
                return Braze.w1(value);
            default:
                // Any nonzero kind reaches this call.
                return com.braze.managers.j.h(value);
        }
    }
}
