/*
 * Holds a string and a selector fixed at construction. invoke passes the string to one of three
 * static targets.
 */
package app.deferred;

import com.braze.BrazeUser;
import com.braze.support.WebContentUtils;

import kotlin.jvm.functions.Function0;

/**
 * Deferred call on a string; the target is chosen by {@code switching_field}.
 */
public final class WebStringCall implements Function0 {
    public final int switching_field;
    public final String value;

    public WebStringCall(String str, int i) {
        this.switching_field = i;
        this.value = str;
    }

    @Override
    public final Object invoke() {
        // Selectors 0 and 1 are matched; any other value takes the default target.
        switch (this.switching_field) {
            case 0:
                return com.braze.storage.p.d(this.value);
            case 1:
                return BrazeUser.P(this.value);
            default:
                return WebContentUtils.h(this.value);
        }
    }
}
