package telemetry.trace

/**
 * The status a [TraceSpan] ends with; TracedSpan maps OK and ERROR to the OpenTelemetry status
 * codes and leaves the span unset otherwise. Written from its callers (not in the tree).
 */
enum class SpanStatus {
  OK,
  ERROR,
}
