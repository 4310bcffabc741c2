/*
 * Reports recorded process exits, ANRs and low-memory kills, as analytics events through the
 * EventTracker. Each event's screen context (location, navigation correlation id, design session
 * id, app launch id) is read from WebScreenStoreV2 at the exit's own timestamp, and recent user
 * operations are loaded for that timestamp, so the event describes app state when the exit
 * happened rather than when it is reported. All ANRs are sent before any low-memory kill.
 */
package analytics5

import com.lorretor.analytics.protos.events.mobile.AnalyticsEventAnalyticsProto.NativeAppCrashedEventProperties
import com.lorretor.analytics.protos.events.mobile.PerformanceEventAnalyticsProto.NativeApplicationNotRespondingEventProperties
import events.EventTracker

class AppCrashReporter(
    private val ixvifen: EventTracker,
    private val screenStore: WebScreenStoreV2,
    private val userOperationStore: RecentUserOperations,
) {

  suspend fun reportProcessExits(processExits: ProcessExits) {
    // A failure to report one exit does not stop the others from being reported
    processExits.anrs.forEach {
      // The Result is discarded, so a failed report leaves no trace and the loop goes on to the
      // next ANR.
      runCatching { reportAnr(it) }
    }
    processExits.lowMemoryKills.forEach {
      runCatching { reportLowMemoryKill(it) }
    }
  }

  /**
   * Sent as a not-responding event; a null description is passed through as errorMessage, and the
   * Long timestamp becomes a Double.
   */
  private suspend fun reportAnr(anr: ProcessExits.Anr) {
    ixvifen.trackEvent(
        NativeApplicationNotRespondingEventProperties(
            navigationCorrelationId =
            screenStore.getValueAt(anr.timestamp, screenStore.navigationCorrelationIdStore),
            location = screenStore.getValueAt(anr.timestamp, screenStore.locationStore),
            designSessionId =
            screenStore.getValueAt(anr.timestamp, screenStore.designSessionIdStore),
            errorMessage = anr.description,
            timestamp =
            anr.timestamp.toDouble(),
            userOperations =
            userOperationStore.loadRecentOperations(anr.timestamp),
            appLaunchId = screenStore.getValueAt(anr.timestamp, screenStore.appLaunchIdStore),
        ),
        true,
        false,
    )
  }

  /**
   * A low-memory kill is reported as a crash event with inForeground fixed to true; the screen
   * context is read at the kill's timestamp.
   */
  private suspend fun reportLowMemoryKill(lowMemoryKill: ProcessExits.LowMemoryKill) {
    ixvifen.trackEvent(
        NativeAppCrashedEventProperties(
            inForeground = true,
            crashDetails = lowMemoryKill.crashDetails,
            timestamp = lowMemoryKill.timestamp.toDouble(),
            userOperations = userOperationStore.loadRecentOperations(
                launchTimestamp = lowMemoryKill.timestamp,
            ),
            location =
            screenStore.getValueAt(lowMemoryKill.timestamp, screenStore.locationStore),
            navigationCorrelationId =
            screenStore.getValueAt(lowMemoryKill.timestamp, screenStore.navigationCorrelationIdStore),
            designSessionId =
            screenStore.getValueAt(lowMemoryKill.timestamp, screenStore.designSessionIdStore),
            appLaunchId =
            screenStore.getValueAt(lowMemoryKill.timestamp, screenStore.appLaunchIdStore),
        ),
        true,
        false,
    )
  }
}
