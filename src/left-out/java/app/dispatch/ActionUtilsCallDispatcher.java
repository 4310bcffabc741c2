/*
 * Wraps ten no-argument static calls behind Kotlin's Function0, so one class can stand in for
 * several lambdas. The index given at construction picks which call invoke runs, and invoke
 * returns that call's result unchanged.
 */
package app.dispatch;

import com.braze.Braze;
import com.braze.BrazeUser;
import com.braze.models.inappmessage.InAppMessageImmersiveBase;
import com.braze.push.BrazeNotificationActionUtils;
import com.braze.support.StringUtils;

import kotlin.jvm.functions.Function0;

public final class ActionUtilsCallDispatcher implements Function0 {
    /**
     * Fixed at construction, so every invoke on one instance takes the same branch.
     */
    public final int index;

    public ActionUtilsCallDispatcher(int i) {
        this.index = i;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                return BrazeNotificationActionUtils.c();
            case 1:
                return com.braze.requests.v_2.l();
            case 2:
                return Braze.h1();
            case 3:
                return BrazeUser.p();
            case 4:
                return StringUtils.a();
            case 5:
                return com.braze.communication.dust.h.e();
            case 6:
                return com.braze.triggers.managers.f.c();
            case 7:
                return com.braze.managers.l0.j();
            case 8:
                return com.braze.managers.y0.b();
            // Any index outside 0 to 8, including negatives, lands here; for example, index 10
            // also calls InAppMessageImmersiveBase.n().
            default:
                return InAppMessageImmersiveBase.n();
        }
    }
}
