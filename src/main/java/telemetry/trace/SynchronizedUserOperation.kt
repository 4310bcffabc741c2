/*
 * Wraps a SpanBuilder so each call runs under this wrapper's own monitor. That lock is separate
 * from the SynchronizedSpan that creates the wrapper, and results, such as the builder returned
 * for chaining, come straight from the inner builder, so chained calls take no lock.
 */
package telemetry.trace

import tracing2.Callback

class SynchronizedUserOperation(
    val userOperation: SpanBuilder,
) : SpanBuilder {
    override fun addListener(callback: Callback): SpanBuilder =
        synchronized(this) {
            userOperation.addListener(callback)
        }

    override fun addEvent(
        name: String,
        options: EventOpts,
        attrs: List<SpanAttribute<*>>?,
    ): SpanBuilder =
        synchronized(this) {
            userOperation.addEvent(name, options, attrs)
        }

    override fun addEventAt(
        timeNanos: Long,
        key: String,
    ): SpanBuilder =
        synchronized(this) {
            userOperation.addEventAt(timeNanos, key)
        }

    override fun setAttribute(
        key: String,
        value: Boolean,
    ): SpanBuilder =
        synchronized(this) {
            userOperation.setAttribute(key, value)
        }
}
