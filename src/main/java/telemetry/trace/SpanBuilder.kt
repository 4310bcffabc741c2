/*
 * Declares a chainable span builder in which each method returns a SpanBuilder, so listeners,
 * events and boolean attributes can be added in one expression.
 */
package telemetry.trace

import tracing2.Callback

interface SpanBuilder {
    fun addListener(callback: Callback): SpanBuilder

    fun addEvent(name: String, opts: EventOpts, attributes: List<SpanAttribute<*>>?): SpanBuilder

    fun addEventAt(timestamp: Long, name: String): SpanBuilder
    fun setAttribute(name: String, value: Boolean): SpanBuilder
}
