/*
 * Carries only a selector, so invoke takes no input and returns the result of one of seven static
 * targets. The instance holds no other state and can be invoked more than once.
 */
package app.deferred;

import com.braze.Braze;
import com.braze.configuration.BrazeConfigurationProvider;
import com.braze.managers.BrazeGeofenceManager;
import com.braze.models.cards.Card;
import com.braze.storage.y_2;
import com.braze.ui.inappmessage.DefaultInAppMessageViewWrapper;

import kotlin.jvm.functions.Function0;

/**
 * Deferred call without arguments; the target is chosen by {@code switching_field}.
 */
public final class NoArgCall implements Function0 {
    public final int switching_field;

    public NoArgCall(int i) {
        this.switching_field = i;
    }

    @Override
    public final Object invoke() {
        // Cases 0 to 5 are matched directly; 6 and any value outside 0 to 5 share the default
        // target.
        switch (this.switching_field) {
            case 0:
                return y_2.a();
            case 1:
                return Braze.Companion.n();
            case 2:
                return BrazeConfigurationProvider.m();
            case 3:
                return com.braze.events.a.c();
            case 4:
                return BrazeGeofenceManager.u();
            case 5:
                return Card.j();
            default:
                return DefaultInAppMessageViewWrapper.t();
        }
    }
}
