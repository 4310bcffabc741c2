/*
 * Wraps another sampler and decides sampling using a boolean "is_uop" span attribute. A span
 * flagged with it is always recorded and sampled. Root spans (no span in the parent context) and
 * children of flagged parents are passed to the wrapped sampler. Other children follow their
 * parent's sampled flag. Equality and hashing depend only on the wrapped sampler.
 */
package telemetry.trace

import io.opentelemetry.api.common.AttributeKey
import io.opentelemetry.api.common.Attributes
import io.opentelemetry.api.trace.Span
import io.opentelemetry.api.trace.SpanKind
import io.opentelemetry.context.Context
import io.opentelemetry.sdk.trace.ReadableSpan
import io.opentelemetry.sdk.trace.data.LinkData
import io.opentelemetry.sdk.trace.samplers.Sampler
import io.opentelemetry.sdk.trace.samplers.SamplingResult

class UserOpsSampler (
    val sampler: Sampler
) : Sampler {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        return other is UserOpsSampler &&
                sampler == other.sampler
    }

    override fun getDescription(): String {
        return UserOpsSampler::class.java.toString()
    }

    /**
     * The ratio sampler hashes its trace-id bound, so equal samplers hash alike.
     */
    override fun hashCode(): Int {
        return sampler.hashCode()
    }

    override fun shouldSample(
        parentContext: Context,
        traceId: kotlin.String,
        name: kotlin.String,
        spanKind: SpanKind,
        attributes: Attributes,
        parentLinks: List<LinkData>
    ): SamplingResult {
        // A missing key yields null, and null == true is false, so only an explicit true skips
        // every other check.
        if(attributes.get(AttributeKey.booleanKey("is_uop")) == true)
            return SamplingResult.recordAndSample()

        val span = Span.fromContextOrNull(parentContext)

        // Only SDK spans expose attributes, so a parent that fails this cast counts as unflagged.
        val isParentUop = (span as? ReadableSpan)
            ?.getAttribute(AttributeKey.booleanKey("is_uop")) == true

        if(span == null || isParentUop)
            return sampler.shouldSample(
                parentContext, traceId, name, spanKind, attributes, parentLinks)

        // An unsampled parent still yields recordOnly, so the child records data but is not marked
        // sampled.
        if(span.spanContext.isSampled)
            return SamplingResult.recordAndSample()
        return SamplingResult.recordOnly()
    }

    override fun toString(): String {
        return "UserOperationsSampler(sampler=$sampler)"
    }
}
