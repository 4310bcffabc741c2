package util.function;


import kotlin.jvm.functions.Function0;

/**
 * Defers a call to queue.i.b with the stored request and delay until invoke runs, and returns that
 * call's result.
 */
public final class DelayedRequestFunction implements Function0 {
    public final com.braze.requests.framework.h request;
    public final long delay;

    public DelayedRequestFunction(long delay, com.braze.requests.framework.h request) {
        this.request = request;
        this.delay = delay;
    }

    @Override
    public final Object invoke() {
        return com.braze.requests.framework.queue.i.b(request, delay);
    }
}
