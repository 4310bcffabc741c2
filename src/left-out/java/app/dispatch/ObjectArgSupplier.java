/*
 * Wraps one stored argument and an int selector in a Kotlin Function0. invoke casts the argument
 * to the type the selected branch needs, then either calls into the Braze SDK or reads a value
 * from a provider.
 */
package app.dispatch;

import com.braze.push.BrazeNotificationUtils;
import com.lorretor.crossplatform.video.nve.NveService;

import app.callbacks.ProviderFactory;
import gallery.tracking.GalleryEventTracer;
import service.NveServiceProvider;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;

public final class ObjectArgSupplier implements Function0 {
    /**
     * A wrong runtime type shows up only when invoke runs, as ClassCastException. Ids 1 and 2 call
     * get on this value, so a null fails there with NullPointerException.
     */
    public final Object $arg;
    public final int $id;

    public ObjectArgSupplier(Object obj, int i) {
        this.$id = i;
        this.$arg = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.$id) {
            case 0:
                return BrazeNotificationUtils.b((Integer) this.$arg);
            case 1:
                return (NveService) ((NveServiceProvider) this.$arg).get();
            case 2:
                return (GalleryEventTracer) ((ProviderFactory) this.$arg).get();
            case 3:
                return com.braze.managers.j.c((ArrayList) this.$arg);
            default:
                return com.braze.managers.r.d((com.braze.models.k) this.$arg);
        }
    }
}
