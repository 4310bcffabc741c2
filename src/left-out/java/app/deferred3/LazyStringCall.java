/*
 * Captures a string and a kind so that a three-way choice of static call can be made later. Invoke
 * switches on the kind and returns the chosen call's result as an Object.
 */
package app.deferred3;

import com.braze.BrazeUser;

import kotlin.jvm.functions.Function0;

/**
 * Defers a string-taking call chosen by kind.
 */
public final class LazyStringCall implements Function0 {
    public final int kind;
    public final java.lang.String value;

    public LazyStringCall(java.lang.String value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final java.lang.Object invoke() {
        int dispatch = this.kind;
        java.lang.String value = this.value;
        // For example, kind 1 calls dust.i.c with the string, while kind 2, kind 7 or kind -1 all
        // go to the default branch.
        switch (dispatch) {
            case 0:
                return BrazeUser.R(value);
            case 1:
                return com.braze.communication.dust.i.c(value);
            default:
                // Kinds other than 0 and 1 reach this call.
                return com.braze.managers.n.c(value);
        }
    }
}
