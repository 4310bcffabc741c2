/*
 * Passes a stored string to one of three calls picked by an index set at construction and returns
 * that call's result from invoke.
 */
package app.dispatch;

import com.braze.BrazeUser;
import com.braze.push.BrazePushReceiver;

import kotlin.jvm.functions.Function0;

public final class StringArgCallDispatcher implements Function0 {
    public final String argument;
    public final int index;

    public StringArgCallDispatcher(String str, int i) {
        this.index = i;
        this.argument = str;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                return BrazePushReceiver.Companion.l(this.argument);
            case 1:
                return BrazeUser.d(this.argument);
            // Index 2 and any unmatched index, negative or larger, pass the string here.
            default:
                return com.braze.managers.n.b(this.argument);
        }
    }
}
