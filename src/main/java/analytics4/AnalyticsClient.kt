package analytics4

import com.lorretor.analytics.protos.events.mobile.DeeplinkEventAnalyticsProto
import events.EventTracker

/**
 * The deep-link analytics client: sends the deep-link events through the app's event tracker.
 * Written from its caller (DeepLinkDispatcher).
 */
class AnalyticsClient(private val tracker: EventTracker) {
  fun trackDeeplinkEventTriggered(properties: DeeplinkEventAnalyticsProto.DeeplinkTriggeredEventProperties) =
    tracker.track(properties)
}
