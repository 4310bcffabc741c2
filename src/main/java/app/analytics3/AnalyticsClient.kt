package app.analytics3

import events.EventProperties
import events.EventTracker

/**
 * The share-in analytics client: sends the share-media events through the app's event tracker.
 * Written from its callers (app.filedrop).
 */
class AnalyticsClient(val tracker: EventTracker) {
  fun trackEvent(properties: EventProperties) = tracker.track(properties)

  fun trackMobileShareMediaToCanvaResolved(properties: EventProperties) = trackEvent(properties)
}
