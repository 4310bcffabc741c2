/*
 * Captures one untyped target and a kind. Kinds 0, 1 and anything above 2 call a static method
 * with the target cast to a Braze, dispatch or manager type, while kind 2 returns the target
 * itself.
 */
package app.deferred3;

import com.braze.Braze;

import kotlin.jvm.functions.Function0;

import app.export4.SnapshotBox;

public final class LazyManagerCall implements Function0 {
    public final int kind;
    public final java.lang.Object target;

    public LazyManagerCall(java.lang.Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final java.lang.Object invoke() {
        int dispatch = this.kind;
        java.lang.Object target = this.target;
        switch (dispatch) {
            case 0:
                return Braze.R0((Braze) target);
            case 1:
                return com.braze.dispatch.f.c((com.braze.dispatch.f) target);
            case 2:
                // Kind 2 makes no call: the cast checks that the target is a SnapshotBox and
                // returns it unchanged.
                return (SnapshotBox) target;
            default:
                // Kinds 3 and above need an com.braze.managers.r target.
                return com.braze.managers.r.e((com.braze.managers.r) target);
        }
    }
}
