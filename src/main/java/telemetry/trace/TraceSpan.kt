/*
 * Common contract for spans: the setters return a TraceSpan for chaining, and a span may expose
 * its OpenTelemetry span and a user operation, either of which can be null.
 */
package telemetry.trace

import io.opentelemetry.api.trace.Span

interface TraceSpan {
    fun getSpan(): Span?

    fun end()

    /**
     * Ends a span at the specified time or will look up the time using a clock.
     */
    fun endAt(timeNanos: Long?)

    fun startChild(
        name: String,
        options: EventOpts,
        attrs: List<SpanAttribute<*>>?,
    ): TraceSpan

    fun getStartTimeNanos(): Long

    /**
     * Takes the value before the key, unlike the setAttribute overloads.
     */
    fun setIntAttribute(
        value: Int,
        key: String,
    ): TraceSpan

    fun setAttribute(
        key: String,
        value: String,
    ): TraceSpan

    fun setAttribute(
        key: String,
        value: Boolean,
    ): TraceSpan

    fun setAttribute(
        key: String,
        value: Double,
    ): TraceSpan

    fun setStatus(status: SpanStatus): TraceSpan

    fun isRecording(): Boolean

    fun addAttributes(attrs: List<SpanAttribute<*>>): TraceSpan

    fun getUserOperation(): SpanBuilder?
}
