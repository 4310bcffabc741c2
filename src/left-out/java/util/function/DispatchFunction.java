package util.function;

import android.graphics.BitmapFactory;

import com.braze.requests.f_2;
import com.braze.support.BrazeImageUtils;

import java.net.URL;

import kotlin.jvm.functions.Function0;

/**
 * Defers one of three calls, chosen by kind, until invoke runs, passing the two stored objects
 * cast to that call's parameter types.
 */
public final class DispatchFunction implements Function0 {
    public final Object first;
    public final Object second;
    public final int kind;

    public DispatchFunction(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        final Object result;
        // Kind 0 uses queue.c.a, kind 1 uses BrazeImageUtils.t, and every other kind uses
        // event.a.p. If the stored objects do not match the chosen branch's types, the cast throws
        // ClassCastException when invoke runs.
        switch (kind) {
            case 0:
                result = com.braze.requests.framework.queue.c.a((f_2) first, (com.braze.requests.framework.h) second);
                break;
            case 1:
                result = BrazeImageUtils.t((URL) first, (BitmapFactory.Options) second);
                break;
            default:
                result = com.braze.models.outgoing.event.a.p((String) first, (String) second);
                break;
        }
        return result;
    }
}
