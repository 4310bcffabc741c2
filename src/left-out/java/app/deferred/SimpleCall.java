/*
 * Keeps only a selector, so invoke takes no input and returns the result of one of eight static
 * targets. The instance has no other state and can be invoked repeatedly.
 */
package app.deferred;

import com.braze.Braze;
import com.braze.configuration.CachedConfigurationProvider;
import com.braze.storage.BannersDataStoreProvider$Companion;
import com.braze.support.DateTimeUtils;
import com.braze.ui.inappmessage.DefaultInAppMessageViewWrapper;

import kotlin.jvm.functions.Function0;

/**
 * Deferred call without arguments; the target is chosen by {@code switching_field}.
 */
public final class SimpleCall implements Function0 {
    public final int switching_field;

    public SimpleCall(int i) {
        this.switching_field = i;
    }

    @Override
    public final Object invoke() {
        // Selectors 0 through 6 each have their own target; 7 and any value outside 0 to 6 fall
        // through to the default.
        switch (this.switching_field) {
            case 0:
                return BannersDataStoreProvider$Companion.g();
            case 1:
                return com.braze.storage.y0_2.e();
            case 2:
                return Braze.Y();
            case 3:
                return Braze.Companion.f();
            case 4:
                return DateTimeUtils.c();
            case 5:
                return CachedConfigurationProvider.e();
            case 6:
                return com.braze.events.a.n();
            default:
                return DefaultInAppMessageViewWrapper.g();
        }
    }
}
