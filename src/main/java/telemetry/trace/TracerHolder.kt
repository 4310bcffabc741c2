package telemetry.trace

import java.util.concurrent.atomic.AtomicReference

/**
 * Holds the current tracer, starting with the noop tracer.
 */
object TracerHolder {
    /**
     * Swapping the reference changes the tracer for all later callers without a lock.
     */
    val tracer: AtomicReference<Tracer2> = AtomicReference(NoopTracer())
}
