/*
 * Captures a string and an int. On invoke, it passes the string to one of four Braze SDK calls
 * picked by the int and returns that call's result through Kotlin Function0.
 */
package app.dispatch;

import com.braze.BrazeUser;
import com.braze.push.BrazeNotificationActionUtils;

import kotlin.jvm.functions.Function0;

public final class StringUserSupplier implements Function0 {
    public final String $arg;
    public final int $id;

    public StringUserSupplier(String str, int i) {
        this.$id = i;
        this.$arg = str;
    }

    @Override
    public final Object invoke() {
        switch (this.$id) {
            case 0:
                return BrazeNotificationActionUtils.j(this.$arg);
            case 1:
                return com.braze.storage.p.k(this.$arg);
            case 2:
                return BrazeUser.n(this.$arg);
            // Serves id 3 and every id not matched above.
            default:
                return com.braze.communication.dust.i.b(this.$arg);
        }
    }
}
