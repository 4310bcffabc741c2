package telemetry

/**
 * Kind of failure a span ended with.
 */
enum class SpanErrorType {
  UNKNOWN,
}
