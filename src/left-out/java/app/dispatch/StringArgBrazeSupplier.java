/*
 * Defers one of three Braze SDK calls that all take the same stored string, exposed as a Kotlin
 * Function0.
 */
package app.dispatch;

import com.braze.Braze;
import com.braze.push.BrazeNotificationUtils;
import com.braze.ui.UserJavascriptInterfaceBase;

import kotlin.jvm.functions.Function0;

public final class StringArgBrazeSupplier implements Function0 {
    /**
     * Passed unchanged to whichever call the id selects. Ids other than 0 and 1 go to the default
     * JavaScript interface call.
     */
    public final String $arg;
    public final int $id;

    public StringArgBrazeSupplier(String str, int i) {
        this.$id = i;
        this.$arg = str;
    }

    @Override
    public final Object invoke() {
        switch (this.$id) {
            case 0:
                return BrazeNotificationUtils.C(this.$arg);
            case 1:
                return Braze.i1(this.$arg);
            default:
                return UserJavascriptInterfaceBase.o(this.$arg);
        }
    }
}
