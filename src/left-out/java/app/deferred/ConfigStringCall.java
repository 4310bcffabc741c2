/*
 * Keeps a string and a selector. invoke hands the string to one of two static targets and returns
 * that result unchanged.
 */
package app.deferred;


import kotlin.jvm.functions.Function0;

/**
 * Deferred call on a string; the target is chosen by {@code switching_field}.
 */
public final class ConfigStringCall implements Function0 {
    public final int switching_field;
    public final String value;

    public ConfigStringCall(String str, int i) {
        this.switching_field = i;
        this.value = str;
    }

    @Override
    public final Object invoke() {
        // Only selector 0 is matched; all other values reach the default.
        switch (this.switching_field) {
            case 0:
                return com.braze.storage.y1_2.c(this.value);
            default:
                return com.braze.configuration.e.a(this.value);
        }
    }
}
