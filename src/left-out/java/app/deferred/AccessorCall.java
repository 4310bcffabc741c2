/*
 * Holds a preferences key and a selector fixed at construction. Nothing runs until invoke, which
 * passes the key to one of two static targets and returns that result as an Object.
 */
package app.deferred;

import datastore.Preferences.PreferencesKey;

import kotlin.jvm.functions.Function0;

/**
 * Deferred call on a preferences key; the target is chosen by {@code switching_field}.
 */
public final class AccessorCall implements Function0 {
    public final int switching_field;
    public final PreferencesKey value;

    public AccessorCall(PreferencesKey preferencesKey, int i) {
        this.switching_field = i;
        this.value = preferencesKey;
    }

    @Override
    public final Object invoke() {
        // Only 0 picks the first target; any other value, negative ones included, takes the
        // default.
        switch (this.switching_field) {
            case 0:
                return com.braze.storage.c0_2.a(this.value);
            default:
                return com.braze.storage.w_2.b(this.value);
        }
    }
}
