/*
 * Implements TraceSpan with no effect: end calls are ignored, and every setter and startChild
 * return this same instance, so chained calls keep working. The span reports no OpenTelemetry
 * span, no user operation, a start time of 0 and not recording.
 */
package telemetry.trace

import io.opentelemetry.api.trace.Span

/**
 * A TraceSpan that does nothing, useful when no tracer is set.
 */
class NoopSpan : TraceSpan {
    /**
     * Returning null here makes the addEvent extension skip the OpenTelemetry event, and the null
     * user operation below makes it skip the user-operation event too.
     */
    override fun getSpan(): Span? = null

    override fun end() {
    }

    override fun endAt(timeNanos: Long?) {
    }

    override fun startChild(
        name: String,
        options: EventOpts,
        attrs: List<SpanAttribute<*>>?,
    ): TraceSpan = this

    override fun getStartTimeNanos(): Long = 0

    override fun setIntAttribute(
        value: Int,
        key: String,
    ): TraceSpan = this

    override fun setStatus(status: SpanStatus): TraceSpan = this

    override fun isRecording(): Boolean = false

    override fun addAttributes(attrs: List<SpanAttribute<*>>): TraceSpan = this

    override fun getUserOperation(): SpanBuilder? = null

    override fun setAttribute(
        key: String,
        value: Boolean,
    ): TraceSpan = this

    override fun setAttribute(
        key: String,
        value: Double,
    ): TraceSpan = this

    override fun setAttribute(
        key: String,
        value: String,
    ): TraceSpan = this
}
