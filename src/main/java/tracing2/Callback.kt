package tracing2

/**
 * A listener a user operation runs once when it ends (see telemetry.trace.SpanUserOperation).
 * Written from its callers (not in the tree).
 */
fun interface Callback {
  fun execute()
}
