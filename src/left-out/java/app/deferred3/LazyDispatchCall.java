/*
 * Defers a call that takes a long time value and a target object. The constructor used fixes kind,
 * so callers never set it directly.
 */
package app.deferred3;

import com.braze.Braze;

import kotlin.jvm.functions.Function0;

public final class LazyDispatchCall implements Function0 {
    public final int kind;
    public final long time;
    public final java.lang.Object target;

    /**
     * This is the kind 0 form: target must be a Braze instance, which is later passed with time to
     * Braze.z0.
     */
    public LazyDispatchCall(Braze target, long time) {
        this.kind = 0;
        this.target = target;
        this.time = time;
    }

    /**
     * Kind 1: the com.braze.dispatch.f overload; note time comes first here.
     */
    public LazyDispatchCall(long time, com.braze.dispatch.f target) {
        this.kind = 1;
        this.time = time;
        this.target = target;
    }

    @Override
    public final java.lang.Object invoke() {
        int dispatch = this.kind;
        java.lang.Object target = this.target;
        long time = this.time;
        // The two constructors only ever set kind to 0 or 1, so the default branch serves only
        // kind 1.
        switch (dispatch) {
            case 0:
                return Braze.z0((Braze) target, time);
            default:
                return com.braze.dispatch.f.b(time, (com.braze.dispatch.f) target);
        }
    }
}
