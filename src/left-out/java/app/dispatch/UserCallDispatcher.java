/*
 * Maps an index, fixed when the dispatcher is created, to one of six static calls and returns that
 * call's result each time invoke runs.
 */
package app.dispatch;

import com.braze.Braze;
import com.braze.BrazeUser;
import com.braze.models.inappmessage.InAppMessageImmersiveBase;
import com.braze.push.BrazeNotificationActionUtils;
import com.braze.push.BrazePushReceiver;

import kotlin.jvm.functions.Function0;

public final class UserCallDispatcher implements Function0 {
    public final int index;

    public UserCallDispatcher(int i) {
        this.index = i;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                return BrazeNotificationActionUtils.f();
            case 1:
                return BrazePushReceiver.Companion.i();
            case 2:
                return com.braze.requests.w_2.d();
            case 3:
                return Braze.D0();
            case 4:
                return BrazeUser.H();
            // Covers index 5 and any other value not listed, such as 6 or -1, which all call
            // InAppMessageImmersiveBase.o().
            default:
                return InAppMessageImmersiveBase.o();
        }
    }
}
