package tracing

import telemetry.trace.Tracer2

/**
 * Wraps a Tracer2 so it can be provided as its own dependency type.
 */
class TracerHolder(
  val tracer: Tracer2,
)
