/*
 * Wraps a string and a kind number as a Function0, so the chosen call on that string runs only
 * when invoke runs, and its result is returned unchanged.
 */
package app.deferred3;

import com.braze.Braze;

import kotlin.jvm.functions.Function0;

/**
 * Defers a string-taking call chosen by kind.
 */
public final class LazyBrazeLabel implements Function0 {
    /**
     * Kind 0 selects Braze.L; every other value, negatives included, selects the second callee.
     */
    public final int kind;
    public final java.lang.String value;

    public LazyBrazeLabel(java.lang.String value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final java.lang.Object invoke() {
        int dispatch = this.kind;
        java.lang.String value = this.value;
        switch (dispatch) {
            case 0:
                return Braze.L(value);
            default:
                // Any nonzero kind reaches this call.
                return com.braze.triggers.managers.h.c(value);
        }
    }
}
