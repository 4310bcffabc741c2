/*
 * Wraps a TraceSpan so every call runs while holding this wrapper's monitor, which serializes
 * callers that share the wrapper; calls that reach the inner span by other routes take no lock.
 * Results pass straight through, so spans returned by startChild or the setters are the inner
 * span's own objects, and further calls on them are not locked. The user operation is wrapped once
 * in a SynchronizedUserOperation and cached, while getUserOperationSpan reaches through only when
 * the inner span is itself a UserOperationSpan.
 */
package telemetry.trace

import io.opentelemetry.api.trace.Span

class SynchronizedSpan(
    private val span: TraceSpan,
) : UserOperationSpan {
    override fun getSpan(): Span? =
        synchronized(this) {
            span.getSpan()
        }

    override fun end(): Unit =
        synchronized(this) {
            span.end()
        }

    override fun endAt(timeNanos: Long?) {
        synchronized(this) {
            span.endAt(timeNanos)
        }
    }

    override fun startChild(
        name: String,
        options: EventOpts,
        attrs: List<SpanAttribute<*>>?,
    ): TraceSpan =
        synchronized(this) {
            span.startChild(name, options = options, attrs = attrs)
        }

    override fun getStartTimeNanos(): Long =
        synchronized(this) {
            span.getStartTimeNanos()
        }

    override fun setIntAttribute(
        value: Int,
        key: String,
    ): TraceSpan =
        synchronized(this) {
            span.setIntAttribute(value, key)
        }

    override fun setStatus(status: SpanStatus): TraceSpan =
        synchronized(this) {
            span.setStatus(status)
        }

    override fun isRecording(): Boolean =
        synchronized(this) {
            span.isRecording()
        }

    override fun addAttributes(attrs: List<SpanAttribute<*>>): TraceSpan =
        synchronized(this) {
            span.addAttributes(attrs)
        }

    /**
     * Hands back the same cached wrapper, or null, on every call after the first.
     */
    override fun getUserOperation(): SpanBuilder? =
        synchronized(this) {
            userOperationLazy.value
        }

    /**
     * Returns the inner span's unwrapped SpanUserOperation, not the synchronized wrapper, and
     * returns null when the inner span isn't a UserOperationSpan.
     */
    override fun getUserOperationSpan(): SpanUserOperation? =
        synchronized(this) {
            (span as? UserOperationSpan)?.getUserOperationSpan()
        }

    override fun setAttribute(
        key: String,
        value: Boolean,
    ): TraceSpan =
        synchronized(this) {
            span.setAttribute(key, value)
        }

    override fun setAttribute(
        key: String,
        value: Double,
    ): TraceSpan =
        synchronized(this) {
            span.setAttribute(key, value)
        }

    override fun setAttribute(
        key: String,
        value: String,
    ): TraceSpan =
        synchronized(this) {
            span.setAttribute(key, value)
        }

    private val userOperationLazy =
        lazy {
            // Null if the wrapped span has no user operation; computed only on first access.
            span.getUserOperation()?.let { SynchronizedUserOperation(userOperation = it) }
        }
}
