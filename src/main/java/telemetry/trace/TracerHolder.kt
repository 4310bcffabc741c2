package telemetry.trace

import java.util.concurrent.atomic.AtomicReference

/**
 * Holds the current tracer, starting with the noop tracer.
 */
object TracerHolder {
    /**
     * Swapping the reference changes the tracer for all later callers without a lock.
     */
    val tracer: AtomicReference<Tracer> = AtomicReference(NoopTracer())

    /** Makes [tracer] the one every later caller gets (the application installs its tracer at start). */
    fun install(tracer: Tracer) = this.tracer.set(tracer)
}
