/*
 * Holds a Serializable, a target and a boolean, read differently for each kind. Kind 0 treats them
 * as an event Class, an IEventSubscriber and a flag for Braze.n0; any other kind treats them as a
 * Throwable, a com.braze.models.q and a flag.
 */
package app.deferred3;

import com.braze.Braze;
import com.braze.events.IEventSubscriber;

import java.io.Serializable;

import kotlin.jvm.functions.Function0;

public final class LazySubscription implements Function0 {
    public final int kind;
    /**
     * The field is typed Serializable so it can hold either a Class or a Throwable, since both
     * implement that interface.
     */
    public final Serializable clazz;
    public final java.lang.Object target;
    public final boolean flag;

    public LazySubscription(Serializable clazz, java.lang.Object target, boolean flag, int kind) {
        this.kind = kind;
        this.clazz = clazz;
        this.target = target;
        this.flag = flag;
    }

    @Override
    public final java.lang.Object invoke() {
        int dispatch = this.kind;
        Serializable clazz = this.clazz;
        java.lang.Object target = this.target;
        boolean flag = this.flag;
        switch (dispatch) {
            case 0:
                return Braze.n0((java.lang.Class) clazz, (IEventSubscriber) target, flag);
            default:
                return com.braze.models.outgoing.event.a.b((java.lang.Throwable) clazz, (com.braze.models.q) target, flag);
        }
    }
}
