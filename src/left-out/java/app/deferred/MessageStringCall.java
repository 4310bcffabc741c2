/*
 * Holds a string and a selector fixed at construction. invoke sends the string to one of three
 * static targets and returns the result as an Object.
 */
package app.deferred;

import com.braze.Braze;
import com.braze.ui.inappmessage.BrazeInAppMessageManager;

import kotlin.jvm.functions.Function0;

/**
 * Deferred call on a string; the target is chosen by {@code switching_field}.
 */
public final class MessageStringCall implements Function0 {
    public final int switching_field;
    public final String value;

    public MessageStringCall(String str, int i) {
        this.switching_field = i;
        this.value = str;
    }

    @Override
    public final Object invoke() {
        // Selectors 0 and 1 have their own targets; 2 and every other value, negative included,
        // reach the default.
        switch (this.switching_field) {
            case 0:
                return com.braze.storage.e1.a(this.value);
            case 1:
                return Braze.Q0(this.value);
            default:
                return BrazeInAppMessageManager.V(this.value);
        }
    }
}
