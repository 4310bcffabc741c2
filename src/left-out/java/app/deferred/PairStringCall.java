/*
 * Holds two strings and a selector. invoke passes both strings, in constructor order, to one of
 * two static targets and returns the result.
 */
package app.deferred;

import com.braze.support.WebContentUtils;

import kotlin.jvm.functions.Function0;

/**
 * Deferred call on two strings; the target is chosen by {@code switching_field}.
 */
public final class PairStringCall implements Function0 {
    public final int switching_field;
    public final String value;
    public final String secondValue;

    public PairStringCall(String str, String str2, int i) {
        this.switching_field = i;
        this.value = str;
        this.secondValue = str2;
    }

    @Override
    public final Object invoke() {
        // 0 picks the first target; every other selector takes the default.
        switch (this.switching_field) {
            case 0:
                return com.braze.storage.p.a(this.value, this.secondValue);
            default:
                return WebContentUtils.e(this.value, this.secondValue);
        }
    }
}
