package app.lambdas;

import com.braze.Braze;
import com.braze.models.outgoing.BrazeProperties;
import com.braze.ui.support.ViewUtils;

import kotlin.jvm.functions.Function0;

/**
 * Deferred call that captures two values; {@code kind} selects which helper receives them.
 *
 * - `kind == 0`: [ViewUtils.f] with a View and a ViewGroup
 * - `kind == 1`: [Braze.b] with a String and BrazeProperties
 * - any other kind: [com.braze.managers.h1.a] with a com.braze.events.internal.t and a com.braze.managers.d1
 */
public final class DeferredViewPairCall implements Function0 {
    public final int kind;
    public final Object first;
    public final Object second;

    public DeferredViewPairCall(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * Casts run only here, so a mismatched first or second is not caught at construction but
     * throws ClassCastException when invoked.
     */
    @Override public Object invoke() {
        switch (kind) {
            case 0: return ViewUtils.f(
                    (android.view.View) first, (android.view.ViewGroup) second);
            case 1: return Braze.b(
                    (String) first, (BrazeProperties) second);
            // Reached for every kind other than 0 and 1.
            default: return com.braze.managers.h1.a(
                    (com.braze.events.internal.t) first,
                    (com.braze.managers.d1) second);
        }
    }
}
