/*
 * Kotlin no-argument function whose result is picked by the kind fixed at construction. Each
 * invoke returns one of ten sources: the onboarding page location constant or a static call into a
 * Braze SDK class.
 */
package app.factory2;

import com.braze.Braze;
import com.braze.support.BrazeImageUtils;
import com.braze.ui.inappmessage.BrazeInAppMessageManager;
import com.braze.ui.inappmessage.utils.BackgroundInAppMessagePreparer;
import com.braze.ui.inappmessage.views.InAppMessageHtmlBaseView;

import app.page.PageLocation;

import kotlin.jvm.functions.Function0;

public final class BrazeSdkSupplier implements Function0 {
    /**
     * Values 0 to 8 select a matching case; any other value, such as 9 or -1, falls to the default
     * branch.
     */
    public final int kind;

    public BrazeSdkSupplier(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return PageLocation.CANVA_CAST_ONBOARDING;
            case 1:
                return Braze.A();
            case 2:
                return Braze.c1();
            case 3:
                return BrazeImageUtils.n();
            case 4:
                return com.braze.images.a.b();
            case 5:
                return com.braze.managers.i1.e();
            case 6:
                return com.braze.managers.r.m();
            case 7:
                return BrazeInAppMessageManager.p();
            case 8:
                return BackgroundInAppMessagePreparer.n();
            default:
                return InAppMessageHtmlBaseView.d();
        }
    }
}
