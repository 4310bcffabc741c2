package app.pipeline

/**
 * Per-call data that the bridge hands to a [Processor] next to the request; it carries the trace
 * context of the web call, or null when the call is not traced.
 */
interface CallContext {
  val traceContext: String?
}
