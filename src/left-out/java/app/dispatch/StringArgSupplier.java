/*
 * Binds a string to one of three Braze SDK helpers (push action, validation or properties) and
 * runs the chosen one only when the Kotlin Function0 is invoked.
 */
package app.dispatch;

import com.braze.models.outgoing.BrazeProperties;
import com.braze.push.BrazeNotificationActionUtils;
import com.braze.support.ValidationUtils;

import kotlin.jvm.functions.Function0;

public final class StringArgSupplier implements Function0 {
    public final String $arg;
    public final int $id;

    public StringArgSupplier(String str, int i) {
        this.$id = i;
        this.$arg = str;
    }

    @Override
    public final Object invoke() {
        switch (this.$id) {
            case 0:
                return BrazeNotificationActionUtils.k(this.$arg);
            case 1:
                return ValidationUtils.a(this.$arg);
            // Id 2 and any other unlisted id end here.
            default:
                return BrazeProperties.e(this.$arg);
        }
    }
}
