/*
 * Contract for initializing analytics, tracking named events with properties, and reading a gtcId.
 */
package app.inappmessage

import android.content.Context

interface GetuiAnalytics {
  fun init(applicationContext: Context)
  fun trackEvent(eventName: String, eventProperties: Map<String, Any
  >)

  fun getGtcId(): String
}
