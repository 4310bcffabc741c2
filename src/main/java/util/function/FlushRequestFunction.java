package util.function;


import kotlin.jvm.functions.Function0;

/**
 * Captures a request and a delay, and when invoked passes them to queue.i.c and returns its
 * result.
 */
public final class FlushRequestFunction implements Function0 {
    public final com.braze.requests.framework.h request;
    public final long delay;

    /**
     * Same shape as DelayedRequestFunction but calls com.braze.requests.framework.queue.i.c instead of com.braze.requests.framework.queue.i.b.
     */
    public FlushRequestFunction(long delay, com.braze.requests.framework.h request) {
        this.request = request;
        this.delay = delay;
    }

    @Override
    public final Object invoke() {
        // The arguments go in request-then-delay order, the reverse of the constructor's order.
        return com.braze.requests.framework.queue.i.c(request, delay);
    }
}
