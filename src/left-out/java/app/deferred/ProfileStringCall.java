/*
 * Keeps a string and a selector. invoke passes the string to one of four static targets and
 * returns that result as an Object.
 */
package app.deferred;

import com.braze.BrazeUser;

import kotlin.jvm.functions.Function0;

/**
 * Deferred call on a string; the target is chosen by {@code switching_field}.
 */
public final class ProfileStringCall implements Function0 {
    public final int switching_field;
    public final String value;

    public ProfileStringCall(String str, int i) {
        this.switching_field = i;
        this.value = str;
    }

    @Override
    public final Object invoke() {
        // 0 to 2 are matched directly; 3 and all other values take the default.
        switch (this.switching_field) {
            case 0:
                return com.braze.storage.p.p(this.value);
            case 1:
                return BrazeUser.B(this.value);
            case 2:
                return com.braze.enums.b.b(this.value);
            default:
                return com.braze.managers.g0.a(this.value);
        }
    }
}
