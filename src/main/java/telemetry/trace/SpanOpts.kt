package telemetry.trace

/**
 * @param startUserOperation - the user operation to start with this span.
 * @param timeoutMs - the amount of time in milliseconds to wait until this span times out.
 * @param startTimeNanos - the time to start the span at.
 * @param traceContext - the traceparent context to set.
 * @param checkNetworkStatus - whether or not to add network status to this span
 */
data class SpanOpts(
	val startUserOperation: StartUserOperation? = null,
	val timeoutMs: Long? = null,
	val startTimeNanos: Long? = null,
	val traceContext: String? = null,
	val checkNetworkStatus: Boolean = false,
)
