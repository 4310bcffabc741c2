package app.deferred;

import android.content.Context;

import com.braze.storage.e_2;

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
        // Case 0 expects a Context and an e_2. The default expects two Strings, or the cast
        // throws.
        switch (this.switching_field) {
            case 0:
                return e_2.a((Context) this.value, (e_2) this.secondValue);
            default:
                return com.braze.models.outgoing.event.a_2.t((String) this.value, (String) this.secondValue);
        }
    }
}
