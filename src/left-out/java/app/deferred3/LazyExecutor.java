/*
 * Wraps one untyped target and invokes one of two static calls on it. Kind 0 expects another
 * Function0, and any other kind expects a com.braze.events.internal.t instance.
 */
package app.deferred3;


import kotlin.jvm.functions.Function0;

public final class LazyExecutor implements Function0 {
    public final int kind;
    public final java.lang.Object target;

    public LazyExecutor(java.lang.Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final java.lang.Object invoke() {
        int dispatch = this.kind;
        java.lang.Object target = this.target;
        switch (dispatch) {
            case 0:
                return com.braze.s_2.a((Function0) target);
            default:
                return com.braze.managers.h1.a((com.braze.events.internal.t) target);
        }
    }
}
