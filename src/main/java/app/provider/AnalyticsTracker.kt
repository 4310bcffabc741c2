package app.provider

/**
 * The GeTui tracker as the app drives it (GeTuiAnalyticsTracker; the GetuiAnalytics bridge service calls it too).
 */
interface AnalyticsTracker {
  /**
   * Sends one named event along with its property map.
   */
  fun track(eventName: String, properties: Map<String, Any?>)

  fun flush()

  fun setSink(eligibility: EligibilityState)
}
