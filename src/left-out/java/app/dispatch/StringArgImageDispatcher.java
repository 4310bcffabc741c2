/*
 * Forwards a stored string to one of two calls, chosen by an index fixed when the instance is
 * built, and returns the call's result.
 */
package app.dispatch;

import com.braze.push.BrazeNotificationUtils;

import kotlin.jvm.functions.Function0;

public final class StringArgImageDispatcher implements Function0 {
    public final String argument;
    public final int index;

    public StringArgImageDispatcher(String str, int i) {
        this.index = i;
        this.argument = str;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                return BrazeNotificationUtils.e(this.argument);
            // Any index except 0 ends here.
            default:
                return com.braze.images.g.a(this.argument);
        }
    }
}
