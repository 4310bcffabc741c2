package app.tracing

import app.logging.TagLogTree
import telemetry.trace.Tracer2
import org.jetbrains.annotations.NotNull

/**
 * Holds the tracer for injection together with a shared logger.
 */
class Tracing(@NotNull @JvmField val tracer: Tracer2) {

    // The offline-sync notification's steps (ContentNotificationServiceImpl, OfflineSyncNotificationWorker), one
    // zero-length span each; the names are chosen here (the telemetry's own are in no file).
    fun trackScheduled() = record("scheduled")

    fun attemptedDisplayNoPermission() = record("attempted_display_no_permission")

    fun attemptedDisplayAlreadyInForeground() = record("attempted_display_already_in_foreground")

    fun attemptedDisplayChannelBlocked() = record("attempted_display_channel_blocked")

    fun displayedNotification() = record("displayed")

    private fun record(step: String) = tracer.startSpan("offline_sync_notification.$step").end()

    companion object {
        @JvmField
        val LOG: TagLogTree = TagLogTree(Tracing::class.java.simpleName)
    }
}
