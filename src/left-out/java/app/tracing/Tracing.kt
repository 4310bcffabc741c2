package app.tracing

import telemetry.trace.Tracer
import org.jetbrains.annotations.NotNull

/**
 * Holds the tracer for injection together with a shared logger.
 */
class Tracing(@NotNull @JvmField val tracer: Tracer) {

    companion object {
        @JvmField
        val LOG: app.logging.Logger = app.logging.Logger(Tracing::class.java.simpleName)
    }
}
