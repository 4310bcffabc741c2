/*
 * Selects one of six no-argument static calls by kind and returns its result. Only kind is stored,
 * so every invoke repeats the selected call.
 */
package app.deferred3;

import com.braze.Braze;
import com.braze.ui.inappmessage.BrazeInAppMessageManager;
import com.braze.ui.inappmessage.views.InAppMessageHtmlBaseView$messageWebView$6;

import kotlin.jvm.functions.Function0;

public final class LazyNoArgCall implements Function0 {
    public final int kind;

    public LazyNoArgCall(int kind) {
        this.kind = kind;
    }

    @Override
    public final java.lang.Object invoke() {
        switch (this.kind) {
            case 0:
                return Braze.d0();
            case 1:
                return com.braze.support.w_2.a();
            case 2:
                return com.braze.images.d.a();
            case 3:
                return com.braze.managers.r.u();
            case 4:
                return BrazeInAppMessageManager.I();
            // Kinds outside 0 to 4 all reach this branch.
            default:
                return InAppMessageHtmlBaseView$messageWebView$6.d();
        }
    }
}
