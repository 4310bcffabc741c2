package app.loadtracking

import app.deferred2.TaggedThunk
import telemetry.trace.Tracer

/**
 * Lazily builds, on first access, a TaggedThunk tagged with the Tracer class and Unit.
 */
class LoadTracing constructor(private val tracer: Tracer) {
  val newSwagTracer by lazy {
    TaggedThunk<Tracer, Unit>(Unit, Tracer::class)
  }
}
