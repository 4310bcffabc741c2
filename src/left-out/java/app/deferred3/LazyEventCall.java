/*
 * Captures a string and a kind. Invoke routes the string to Braze.a0 for kind 0, Braze.t1 for kind
 * 1, and com.braze.models.outgoing.event.a.b for every other kind.
 */
package app.deferred3;

import com.braze.Braze;

import kotlin.jvm.functions.Function0;

public final class LazyEventCall implements Function0 {
    public final int kind;
    public final java.lang.String value;

    public LazyEventCall(java.lang.String value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final java.lang.Object invoke() {
        int dispatch = this.kind;
        java.lang.String value = this.value;
        switch (dispatch) {
            case 0:
                return Braze.a0(value);
            case 1:
                return Braze.t1(value);
            default:
                return com.braze.models.outgoing.event.a.b(value);
        }
    }
}
