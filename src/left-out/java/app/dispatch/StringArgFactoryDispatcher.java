/*
 * Keeps a string and an index; invoke hands the string to one of three calls chosen by the index
 * and returns its result.
 */
package app.dispatch;

import com.braze.Braze;
import com.braze.BrazeUser;
import com.braze.push.BrazeNotificationStyleFactory;

import kotlin.jvm.functions.Function0;

public final class StringArgFactoryDispatcher implements Function0 {
    public final String argument;
    public final int index;

    public StringArgFactoryDispatcher(String str, int i) {
        this.index = i;
        this.argument = str;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                return ((BrazeNotificationStyleFactory.Companion) null).n(this.argument);
            case 1:
                return Braze.F(this.argument);
            // Reached for index 2 and for every other value besides 0 and 1.
            default:
                return BrazeUser.E(this.argument);
        }
    }
}
