package tracking

import events.EventProperties

/** An event the web app tracks (AnalyticsV2 trackV2): its name and its properties as the page sent them. */
class TrackEvent(private val properties: Map<String, Any?>, override val eventType: String) : EventProperties {
  override fun toMap(): Map<String, Any?> = properties
}
