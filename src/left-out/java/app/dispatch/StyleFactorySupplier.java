/*
 * Wraps five static calls, in the Braze SDK's style factory, core, validation, in-app manager and
 * outgoing models, behind a Kotlin Function0 selected by an int at construction.
 */
package app.dispatch;

import com.braze.Braze;
import com.braze.push.BrazeNotificationStyleFactory;
import com.braze.support.ValidationUtils;
import com.braze.ui.inappmessage.BrazeInAppMessageManager;

import kotlin.jvm.functions.Function0;

public final class StyleFactorySupplier implements Function0 {
    /**
     * Only ids 0 to 3 have their own case; everything else uses the default.
     */
    public final int $id;

    public StyleFactorySupplier(int i) {
        this.$id = i;
    }

    @Override
    public final Object invoke() {
        switch (this.$id) {
            case 0:
                return ((BrazeNotificationStyleFactory.Companion) null).s();
            case 1:
                return Braze.N();
            case 2:
                return ValidationUtils.j();
            case 3:
                return BrazeInAppMessageManager.J();
            default:
                return com.braze.models.outgoing.h.c();
        }
    }
}
