package util.function;

import com.braze.requests.framework.h_2;
import com.braze.requests.framework.queue.i_2;

import kotlin.jvm.functions.Function0;

public final class FlushRequestFunction implements Function0 {
    public final h_2 request;
    public final long delay;

    /**
     * Same shape as DelayedRequestFunction but calls i_2.c instead of i_2.b.
     */
    public FlushRequestFunction(long delay, h_2 request) {
        this.request = request;
        this.delay = delay;
    }

    @Override
    public final Object invoke() {
        return i_2.c(request, delay);
    }
}
