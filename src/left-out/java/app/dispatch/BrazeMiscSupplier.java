/*
 * Packs eight zero-argument results behind one Kotlin Function0, chosen by an int given to the
 * constructor. invoke switches on it and returns whatever the selected call produces, running that
 * call again on each invocation.
 */
package app.dispatch;

import com.braze.Braze;
import com.braze.push.NotificationTrampolineActivity;
import com.braze.ui.inappmessage.BrazeInAppMessageManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class BrazeMiscSupplier implements Function0 {
    public final int $id;

    public BrazeMiscSupplier(int i) {
        this.$id = i;
    }

    @Override
    public final Object invoke() {
        switch (this.$id) {
            case 0:
                return NotificationTrampolineActivity.b();
            case 1:
                // Returns the Kotlin Unit singleton without calling anything, so this id yields a
                // value but has no side effect.
                return Unit.INSTANCE;
            case 2:
                return com.braze.storage.r1_2.a();
            case 3:
                return Braze.y1();
            case 4:
                return com.braze.support.d.d();
            case 5:
                return com.braze.managers.r.j();
            case 6:
                return BrazeInAppMessageManager.E();
            default:
                return com.braze.models.response.m.e();
        }
    }
}
