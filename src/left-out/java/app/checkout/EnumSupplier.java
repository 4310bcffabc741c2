/*
 * Function0 that returns one fixed value per index: a tracking or page location, Unit, or the
 * result of a static call into a Braze class.
 */
package app.checkout;

import ca.PageLocation;
import ca.TrackingLocation;

import com.braze.Braze;
import com.braze.ui.inappmessage.BrazeInAppMessageManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

// Shared function class; the index selects which value is returned.
public final class EnumSupplier implements Function0 {
    /**
     * Fixed at construction; 0 yields TrackingLocation.WEB_CHECKOUT, 6 yields
     * PageLocation.SETTINGS, and any index outside 0 to 6 falls through to
     * TrackingLocation.WEB_HOME.
     */
    public final int index;

    public EnumSupplier(int i) {
        this.index = i;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                return TrackingLocation.WEB_CHECKOUT;
            case 1:
                return Braze.C();
            case 2:
                return com.braze.dispatch.f.g();
            case 3:
                return Unit.INSTANCE;
            case 4:
                return com.braze.managers.j.f();
            case 5:
                return BrazeInAppMessageManager.N();
            case 6:
                return PageLocation.SETTINGS;
            default:
                return TrackingLocation.WEB_HOME;
        }
    }
}
