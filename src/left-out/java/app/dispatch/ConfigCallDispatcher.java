/*
 * Turns an index into one of eight no-argument calls, so invoke can return that call's result
 * wherever a Function0 is expected. The index is set once and never changes.
 */
package app.dispatch;

import com.braze.configuration.BrazeConfig;
import com.braze.push.BrazeNotificationUtils;
import com.braze.ui.inappmessage.BrazeInAppMessageManager;
import com.braze.ui.inappmessage.utils.InAppMessageViewUtils;

import kotlin.jvm.functions.Function0;

public final class ConfigCallDispatcher implements Function0 {
    public final int index;

    public ConfigCallDispatcher(int i) {
        this.index = i;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                return BrazeNotificationUtils.S();
            case 1:
                return BrazeConfig.Builder.a();
            case 2:
                return com.braze.dispatch.f.d();
            case 3:
                return com.braze.images.d.c();
            case 4:
                return com.braze.managers.j.d();
            case 5:
                return com.braze.managers.r.n();
            case 6:
                return BrazeInAppMessageManager.r();
            // Catches every index other than 0 to 6, so an out-of-range value such as 8 or -1
            // still returns InAppMessageViewUtils.c() instead of failing to select a call.
            default:
                return InAppMessageViewUtils.c();
        }
    }
}
