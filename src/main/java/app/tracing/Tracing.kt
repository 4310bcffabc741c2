/*
 * Records steps of the offline-sync notification as tracing spans. Each public method starts a
 * span and ends it at once, so the span carries only its name. LOG is a tag logger named after the
 * class.
 */
package app.tracing

import app.logging.TagLogTree
import telemetry.trace.Tracer
import org.jetbrains.annotations.NotNull

class Tracing(@NotNull @JvmField val tracer: Tracer) {

    // The offline-sync notification's steps (ContentNotificationServiceImpl, OfflineSyncNotificationWorker): one span
    // each, named by the step. Written from their callers.
    private fun offlineSyncNotification(step: String) = tracer.startSpan("offline_sync_notification.$step").end()

    /**
     * For example, trackScheduled yields a span named offline_sync_notification.scheduled.
     */
    fun trackScheduled() = offlineSyncNotification("scheduled")
    fun attemptedDisplayNoPermission() = offlineSyncNotification("no_permission")
    fun attemptedDisplayAlreadyInForeground() = offlineSyncNotification("already_in_foreground")
    fun attemptedDisplayChannelBlocked() = offlineSyncNotification("channel_blocked")
    fun displayedNotification() = offlineSyncNotification("displayed")

    companion object {
        @JvmField
        val LOG: TagLogTree = TagLogTree(Tracing::class.java.simpleName)
    }
}
