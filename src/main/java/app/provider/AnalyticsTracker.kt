package app.provider

import app.core.WebViewFeatureDependencies

interface AnalyticsTracker {
  /**
   * Sends one named event along with its property map.
   */
  fun track(eventName: String, properties: Map<String, Any>)

  fun flush()

  fun setSink(sink: WebViewFeatureDependencies)
}
