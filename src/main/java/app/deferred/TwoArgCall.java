package app.deferred;

import android.content.Context;


import kotlin.jvm.functions.Function0;

/**
 * Deferred call on two objects; the target is chosen by {@code switching_field}.
 */
public final class TwoArgCall implements Function0 {
    public final int switching_field;
    public final Object value;
    public final Object secondValue;

    public TwoArgCall(int i, Object obj, Object obj2) {
        this.switching_field = i;
        this.value = obj;
        this.secondValue = obj2;
    }

    @Override
    public final Object invoke() {
        // Case 0 expects a Context and an com.braze.storage.e. The default expects two Strings, or the cast
        // throws.
        switch (this.switching_field) {
            case 0:
                return com.braze.storage.e.a((Context) this.value, (com.braze.storage.e) this.secondValue);
            default:
                return com.braze.models.outgoing.event.a.t((String) this.value, (String) this.secondValue);
        }
    }
}
