package app.core

import app.time.Clock
import java.util.concurrent.atomic.AtomicLong
import telemetry.trace.ClockedSpan
import telemetry.trace.Tracer

/**
 * The application's startup spans, held from onCreate until the first foreground (or a push)
 * decides whether they are reported. Readers and writers synchronize on the instance.
 */
class Timeline(val tracer: Tracer, val clock: Clock) {
    /** Wall-clock millis when the spans were started; null means nothing is to be reported. */
    var startMillis: AtomicLong? = null

    var appCreate: ClockedSpan? = null

    var appComponent: ClockedSpan? = null

    var sdksInit: ClockedSpan? = null
}
