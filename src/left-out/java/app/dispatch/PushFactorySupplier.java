/*
 * Delivers one of eight zero-argument Braze SDK results, spanning push, user, feature flag and
 * validation classes, through a Kotlin Function0 whose branch is fixed by the int passed to the
 * constructor.
 */
package app.dispatch;

import com.braze.Braze;
import com.braze.BrazeUser;
import com.braze.push.BrazeNotificationFactory;
import com.braze.push.BrazePushReceiver;
import com.braze.storage.FeatureFlagsDataStoreProvider$Companion;
import com.braze.support.ValidationUtils;

import kotlin.jvm.functions.Function0;

public final class PushFactorySupplier implements Function0 {
    /**
     * No range check is made: id 7, 100 or -3 all run the default branch. A new case therefore
     * needs an id that no existing case already uses.
     */
    public final int $id;

    public PushFactorySupplier(int i) {
        this.$id = i;
    }

    @Override
    public final Object invoke() {
        switch (this.$id) {
            case 0:
                return BrazeNotificationFactory.a();
            case 1:
                return BrazePushReceiver.Companion.o();
            case 2:
                return FeatureFlagsDataStoreProvider$Companion.j();
            case 3:
                return Braze.t();
            case 4:
                return BrazeUser.e();
            case 5:
                return ValidationUtils.h();
            case 6:
                return com.braze.triggers.managers.f.f();
            default:
                return com.braze.models.outgoing.d.a();
        }
    }
}
