package analytics5

import com.lorretor.analytics.protos.events.mobile.AnalyticsEventAnalyticsProto.NativeAppCrashedEventProperties
import com.lorretor.analytics.protos.events.mobile.PerformanceEventAnalyticsProto.NativeApplicationNotRespondingEventProperties
import events.EventTracker

/**
 * Turns recorded process exits into analytics events, attaching the screen and user-operation
 * state that was current at each exit's timestamp.
 */
class AppCrashReporter(
    private val ixvifen: EventTracker,
    private val screenStore: WebScreenStoreV2,
    private val userOperationStore: RecentUserOperations,
) {

  suspend fun reportProcessExits(processExits: ProcessExits) {
    // A failure to report one exit does not stop the others from being reported
    processExits.anrs.forEach {
      // runCatching also swallows CancellationException here, so cancelling the caller does not
      // stop the remaining exits from being attempted.
      runCatching { reportAnr(it) }
    }
    processExits.lowMemoryKills.forEach {
      runCatching { reportLowMemoryKill(it) }
    }
  }

  /**
   * Every screen field is looked up at the ANR's own timestamp, so the event describes the screen
   * shown when the ANR happened, not the current one.
   */
  private suspend fun reportAnr(anr: ProcessExits.Anr) {
    ixvifen.trackEvent(
        NativeApplicationNotRespondingEventProperties(
            navigationCorrelationId =
            screenStore.getAt(anr.timestamp, screenStore.navigationCorrelationIdKey),
            screenLocation = screenStore.getAt(anr.timestamp, screenStore.screenLocationKey),
            screenDesignSessionId =
            screenStore.getAt(anr.timestamp, screenStore.designSessionIdKey),
            description = anr.description,
            durationSinceMostRecentScreenChangedMs =
            anr.timestamp.toDouble(),
            actionLeadingToLastScreenView =
            userOperationStore.loadRecentOperations(anr.timestamp),
            screenAppLaunchId = screenStore.getAt(anr.timestamp, screenStore.appLaunchIdKey),
        ),
        true,
        false,
    )
  }

  /**
   * A low-memory kill is reported as a crash event with wasOnForeground fixed to true; the screen
   * context is read at the kill's timestamp.
   */
  private suspend fun reportLowMemoryKill(lowMemoryKill: ProcessExits.LowMemoryKill) {
    ixvifen.trackEvent(
        NativeAppCrashedEventProperties(
            wasOnForeground = true,
            crashDetails = lowMemoryKill.crashDetails,
            durationSinceMostRecentScreenChangedMs = lowMemoryKill.timestamp.toDouble(),
            actionLeadingToLastScreenView = userOperationStore.loadRecentOperations(
                timestamp = lowMemoryKill.timestamp,
            ),
            screenLocation =
            screenStore.getAt(lowMemoryKill.timestamp, screenStore.screenLocationKey),
            navigationCorrelationId =
            screenStore.getAt(lowMemoryKill.timestamp, screenStore.navigationCorrelationIdKey),
            screenDesignSessionId =
            screenStore.getAt(lowMemoryKill.timestamp, screenStore.designSessionIdKey),
            screenAppLaunchId =
            screenStore.getAt(lowMemoryKill.timestamp, screenStore.appLaunchIdKey),
        ),
        true,
        false,
    )
  }
}
