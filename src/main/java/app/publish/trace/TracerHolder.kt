package app.publish.trace

import telemetry.trace.Tracer2

/**
 * Wraps a single Tracer2 so it can be passed around as one value.
 */
class TracerHolder(
  val tracer: Tracer2
)
