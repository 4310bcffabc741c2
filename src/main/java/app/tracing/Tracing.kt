package app.tracing

import app.logging.TagLogTree
import telemetry.trace.Tracer2
import org.jetbrains.annotations.NotNull

/**
 * Holds the tracer for injection together with a shared logger.
 */
class Tracing(@NotNull @JvmField val tracer: Tracer2) {

    companion object {
        @JvmField
        val LOG: TagLogTree = TagLogTree(Tracing::class.java.simpleName)
    }
}
