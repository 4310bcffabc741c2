package util.function;

import com.braze.requests.framework.h_2;
import com.braze.requests.framework.queue.i_2;

import kotlin.jvm.functions.Function0;

public final class DelayedRequestFunction implements Function0 {
    public final h_2 request;
    public final long delay;

    /**
     * The constructor takes delay first, while invoke passes request first.
     */
    public DelayedRequestFunction(long delay, h_2 request) {
        this.request = request;
        this.delay = delay;
    }

    @Override
    public final Object invoke() {
        return i_2.b(request, delay);
    }
}
