/*
 * Holds a string and a selector. invoke forwards the string to one of two static targets.
 */
package app.deferred;

import com.braze.BrazeUser;

import kotlin.jvm.functions.Function0;

/**
 * Deferred call on a string; the target is chosen by {@code switching_field}.
 */
public final class UserStringCall implements Function0 {
    public final int switching_field;
    public final String value;

    public UserStringCall(String str, int i) {
        this.switching_field = i;
        this.value = str;
    }

    @Override
    public final Object invoke() {
        // Only 0 picks the first target; all other values take the default.
        switch (this.switching_field) {
            case 0:
                return com.braze.storage.z0_2.a(this.value);
            default:
                return BrazeUser.h(this.value);
        }
    }
}
