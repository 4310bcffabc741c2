/*
 * Function0 that returns one value per index: a page location, Unit, or the result of a static
 * call into a Braze class.
 */
package app.checkout;

import ca.PageLocation;

import com.braze.ui.inappmessage.BrazeInAppMessageManager;
import com.braze.ui.inappmessage.utils.BackgroundInAppMessagePreparer;
import com.braze.ui.inappmessage.views.InAppMessageHtmlBaseView$messageWebView$6;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

// Shared function class; the index selects which value is returned.
public final class IndexedSupplier implements Function0 {
    /**
     * Fixed at construction; 0 yields PageLocation.CHECKOUT, 2 yields Unit, 6 yields
     * PageLocation.HOME, and any index outside 0 to 7 returns the result of
     * InAppMessageHtmlBaseView$messageWebView$6.b().
     */
    public final int index;

    public IndexedSupplier(int i) {
        this.index = i;
    }

    @Override
    public final Object invoke() {
        // This class keeps no cache, so each invoke calls through again.
        switch (this.index) {
            case 0:
                return PageLocation.CHECKOUT;
            case 1:
                return com.braze.dispatch.f.h();
            case 2:
                return Unit.INSTANCE;
            case 3:
                return com.braze.managers.j.g();
            case 4:
                return com.braze.managers.r.g();
            case 5:
                return BrazeInAppMessageManager.f();
            case 6:
                return PageLocation.HOME;
            case 7:
                return BackgroundInAppMessagePreparer.c();
            default:
                return InAppMessageHtmlBaseView$messageWebView$6.b();
        }
    }
}
