package app.publish.trace

import telemetry.trace.Tracer

/**
 * Wraps a single Tracer so it can be passed around as one value.
 */
class TracerHolder(
  val tracer: Tracer
)
