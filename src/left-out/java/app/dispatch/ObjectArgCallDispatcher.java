/*
 * Applies one of five operations to a stored argument, chosen by a fixed index. invoke casts the
 * argument to what that branch expects, and the tracker branch does its work and returns
 * Unit.INSTANCE because Function0 must return a value.
 */
package app.dispatch;

import android.content.Intent;

import com.braze.push.BrazePushReceiver;
import com.lorretor.crossplatform.common.plugin.MemoryPressureTracker;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ObjectArgCallDispatcher implements Function0 {
    public final Object argument;
    public final int index;

    public ObjectArgCallDispatcher(Object obj, int i) {
        this.index = i;
        this.argument = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                return BrazePushReceiver.Companion.s((Intent) this.argument);
            // Both calls cast the same argument, so it must be a MemoryPressureTracker for index
            // 1; the event is recorded before the reset runs.
            case 1:
                ((MemoryPressureTracker) this.argument).recordEvent("cleared_memory_pressure");
                ((MemoryPressureTracker) this.argument).reset();
                return Unit.INSTANCE;
            case 2:
                return com.braze.communication.dust.i.b((com.braze.communication.dust.i) this.argument);
            case 3:
                return com.braze.triggers.managers.f.g((com.braze.triggers.actions.a) this.argument);
            default:
                return com.braze.events.d.c((Class) this.argument);
        }
    }
}
