/*
 * Captures a string and a kind. Invoke passes the string to Braze.A0 for kind 0 and to
 * BrazeConfigurationProvider.r for any other kind, and returns that call's result unchanged.
 */
package app.deferred3;

import com.braze.Braze;
import com.braze.configuration.BrazeConfigurationProvider;

import kotlin.jvm.functions.Function0;

public final class LazyConfigLookup implements Function0 {
    public final int kind;
    public final java.lang.String value;

    public LazyConfigLookup(java.lang.String value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final java.lang.Object invoke() {
        int dispatch = this.kind;
        java.lang.String value = this.value;
        switch (dispatch) {
            case 0:
                return Braze.A0(value);
            default:
                return BrazeConfigurationProvider.r(value);
        }
    }
}
