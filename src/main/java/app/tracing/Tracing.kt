package app.tracing

import telemetry.trace.Tracer2
import org.jetbrains.annotations.NotNull

/**
 * Holds the tracer for injection together with a shared logger.
 */
class Tracing(@NotNull @JvmField val tracer: Tracer2) {

    companion object {
        @JvmField
        val LOG: logging.Logger = logging.Logger(Tracing::class.java.simpleName)
    }
}
