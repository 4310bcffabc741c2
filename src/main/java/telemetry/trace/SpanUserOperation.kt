/*
 * Adapts an OpenTelemetry span into a SpanBuilder for a user operation. Events are enriched with
 * operation attributes and handed to BasicTracer.recordEvent together with the same delegate span,
 * while attribute setters and addEventAt write straight to the delegate. Listeners added before
 * ended is true are queued in callbacks. The ended flag and the persisted marker are internal
 * state that this class reads but never sets, and persisted is read under this object's monitor.
 */
package telemetry.trace

import app.logging.TagLogTree
import io.opentelemetry.api.trace.Span
import io.opentelemetry.sdk.trace.ReadableSpan
import tracing2.Callback

class SpanUserOperation(
    private val basicTracer: BasicTracer,
    internal val startUserOperation: StartUserOperation,
    val delegate: Span,
) : SpanBuilder {
    internal val uniqueValues = mutableSetOf<Any>()
    internal val callbacks: MutableList<Callback> = mutableListOf()
    internal var ended = false
    internal var persisted: Boolean? = null
    internal var startTimeNanos: Long? = null

    /**
     * Under the lock, a callback added once ended is true runs at once on the caller's thread
     * instead of being queued, so a late listener still fires.
     */
    override fun addListener(callback: Callback): SpanBuilder =
        apply {
            synchronized(this) {
                if (!ended) {
                    callbacks.add(callback)
                } else {
                    callback.execute()
                }
            }
        }

    override fun addEvent(
        name: String,
        options: EventOpts,
        attrs: List<SpanAttribute<*>>?,
    ): SpanBuilder =
        apply {
            // if the delegate isn't a ReadableSpan, the event is dropped instead of throwing
            val readable = delegate as? ReadableSpan
            // Once ended is true, events are silently dropped; return this leaves addEvent itself
            // because apply is inline, and it still yields this builder.
            if (readable == null || ended) return this
            // Attributes go in a fixed order: user_operation with the delegate's name, is_uop,
            // then uop_attr_type if set, uop_persist if persisted, and the caller's attrs last.
            val combinedAttrs =
                mutableListOf<SpanAttribute<*>>(
                    SpanAttribute(
                        key = "user_operation",
                        AttributeType.STRING,
                        value = readable.name,
                    ),
                    SpanAttribute(
                        key = "is_uop",
                        AttributeType.BOOLEAN,
                        value = true,
                    ),
                )
            startUserOperation.operationType?.let { operationType ->
                combinedAttrs.add(
                    SpanAttribute(
                        key = "uop_attr_type",
                        type = AttributeType.STRING,
                        value = operationType,
                    ),
                )
            }
            // Reads persisted under the same lock that addListener uses; null and false both leave
            // uop_persist out.
            synchronized(this) {
                if (persisted == true) {
                    combinedAttrs.add(
                        SpanAttribute(
                            key = "uop_persist",
                            AttributeType.BOOLEAN,
                            value = true,
                       ),
                    )
                }
            }
            if (attrs != null) {
                combinedAttrs.addAll(attrs)
            }
            basicTracer.recordEvent(
                name = name,
                options = options,
                delegate,
                combinedAttrs,
            )
        }

    /**
     * Records the timestamp as a long attribute named key rather than as a span event.
     */
    override fun addEventAt(
        timeNanos: Long,
        key: String,
    ): SpanBuilder =
        apply {
            delegate.setAttribute(key, timeNanos)
        }

    override fun setAttribute(
        key: String,
        value: Boolean,
    ): SpanBuilder =
        apply {
            delegate.setAttribute(key, value)
        }

    companion object {
        private val ZERO = 0
        private val logTree = TagLogTree(SpanUserOperation::class.java.simpleName)
    }
}
