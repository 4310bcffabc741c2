package telemetry.trace

import app.time.Clock
import io.opentelemetry.api.trace.Span

/**
 * A span that takes its end time from the clock when none is given.
 * @param span - The wrapped span.
 * @param clock - The clock used for the end time.
 */
class ClockedSpan(
    val span: TraceSpan,
    private val clock: Clock,
) : TraceSpan {
    override fun getSpan(): Span? = span.getSpan()

    override fun end() = span.end()

    /**
     * A null time means now by the clock, e.g. endAt(null) stores clock.now() before ending.
     */
    override fun endAt(timeNanos: Long?) {
        endTimeNanos = timeNanos ?: clock.now()
        // The wrapped span is ended at endTimeNanos, which is also recorded here.
        span.endAt(endTimeNanos)
    }

    override fun startChild(
        name: String,
        options: EventOpts,
        attrs: List<SpanAttribute<*>>?,
    ): TraceSpan = span.startChild(name, options = options, attrs = attrs)

    override fun getStartTimeNanos(): Long = span.getStartTimeNanos()

    override fun setIntAttribute(
        value: Int,
        key: String,
    ): TraceSpan = span.setIntAttribute(value, key)

    override fun setStatus(status: SpanStatus): TraceSpan = span.setStatus(status)

    override fun isRecording(): Boolean = span.isRecording()

    override fun addAttributes(attrs: List<SpanAttribute<*>>): TraceSpan = span.addAttributes(attrs)

    override fun getUserOperation(): SpanBuilder? = span.getUserOperation()

    /**
     * Stays null until endAt is called; end() alone leaves it unset.
     */
    var endTimeNanos: Long? = null

    override fun setAttribute(
        key: String,
        value: Boolean,
    ): TraceSpan = span.setAttribute(key, value)

    override fun setAttribute(
        key: String,
        value: Double,
    ): TraceSpan = span.setAttribute(key, value)

    override fun setAttribute(
        key: String,
        value: String,
    ): TraceSpan = span.setAttribute(key, value)
}
