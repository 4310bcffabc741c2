/*
 * Turns each app open or close from the tracker's flow into tracked events. An open tracks a
 * one-time launch event, then an install, then an app-opened event that carries the instance id
 * when the Maybe lookup gives one. A close is tracked directly. The emitter reads and clears the
 * initializer's firstLaunch flag, so collecting the flow again with the same initializer still
 * gives a single launch event.
 */
package analytics

import com.lorretor.analytics.protos.events.mobile.AnalyticsEventAnalyticsProto
import kotlinx.coroutines.flow.FlowCollector

class AppOpenCollector(private val initializer: AnalyticsInitializer) {
  private class AppOpenEmitter(
    private val initializer: AnalyticsInitializer
  ) : FlowCollector<AppEventProperties> {
    /** Tracks the app-opened event, with the app instance id when the lookup gave one. */
    private fun AppEventProperties.AppOpenedProperties.considerInstallTracking(instanceId: String? = null) {
      initializer.analyticsAnalyticsClient.ixvifen.trackEvent(
        toEventProperties<AnalyticsEventAnalyticsProto.AppOpenedEventProperties>(anonymousId = instanceId),
        true, false)
    }

    override suspend fun emit(value: AppEventProperties) {
      val isOpen = value.isOpen

      val analytics = initializer.analyticsAnalyticsClient
      AnalyticsInitializer.logger.logDebug("isAppOpen: %s", isOpen)
      when (value) {
        is AppEventProperties.AppOpenedProperties -> {
          if (initializer.firstLaunch) {
            analytics.ixvifen.trackEvent(
              AnalyticsEventAnalyticsProto.AppLaunchedEventProperties(
                isFirstLaunch = value.isFirstLaunch, appLaunchId = initializer.appLaunchId),
              true, false)

            initializer.firstLaunch = false
          }
          initializer.analytics.trackAppInstall()
          // Only one of the three callbacks runs, so an error or an empty result still tracks the
          // app-opened event, just without an id.
          initializer.instanceId.subscribe(
            { value.considerInstallTracking(it) },
            {
              AnalyticsInitializer.logger.logError(
                it,
                "AnalyticsInitializer Failed to get Anonymous ID")
              value.considerInstallTracking()
            },
            { value.considerInstallTracking() })
        }
        is AppEventProperties.AppClosedProperties -> {
          analytics.ixvifen.trackEvent(
            value.toEventProperties() as AnalyticsEventAnalyticsProto.AppClosedEventProperties,
            true,
            false)
        }
      }
    }
  }

  /**
   * Suspends for as long as the tracking flow keeps emitting.
   */
  suspend fun collect() {
    initializer.appOpenListener.trackingFlow
      .collect(AppOpenEmitter(initializer))
  }
}
