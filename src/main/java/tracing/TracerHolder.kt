package tracing

/**
 * Wraps a [telemetry.trace.Tracer] so it can be provided as its own dependency type.
 */
class TracerHolder(
  val tracer: telemetry.trace.Tracer,
)
