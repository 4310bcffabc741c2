/*
 * Defers one of three calls on a stored argument behind a Kotlin Function0. The int id picks the
 * call and also the type the argument is cast to.
 */
package app.dispatch;

import android.content.Intent;

import com.braze.push.BrazeNotificationUtils;
import com.lorretor.crossplatform.video.nve.NveManager;

import manager.NveManagerProvider;

import kotlin.jvm.functions.Function0;

public final class IntentArgSupplier implements Function0 {
    /**
     * Must fit the cast for the chosen id, or invoke throws ClassCastException. A null passes
     * every cast, but id 1 then fails with NullPointerException on get.
     */
    public final Object $arg;
    public final int $id;

    public IntentArgSupplier(Object obj, int i) {
        this.$id = i;
        this.$arg = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.$id) {
            case 0:
                return BrazeNotificationUtils.A((Intent) this.$arg);
            case 1:
                return (NveManager) ((NveManagerProvider) this.$arg).get();
            default:
                return com.braze.managers.r.e((com.braze.models.k) this.$arg);
        }
    }
}
