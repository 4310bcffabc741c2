/*
 * A TraceSpan that can also expose its concrete SpanUserOperation.
 */
package telemetry.trace

interface UserOperationSpan : TraceSpan {
    fun getUserOperationSpan(): SpanUserOperation?
}
