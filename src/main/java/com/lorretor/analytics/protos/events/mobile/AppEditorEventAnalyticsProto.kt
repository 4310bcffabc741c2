/*
 * Builds the payload for a screenshot-detection event, reporting a fixed event type and mapping
 * its two optional locations to snake_case keys.
 */
package com.lorretor.analytics.protos.events.mobile

import com.fasterxml.jackson.annotation.JsonProperty
import events.EventProperties

/**
 * This event tracks the result of the screenshot detection.
 */
class AppEditorEventAnalyticsProto {
  data class MobileScreenshotDetectedEventProperties(
    @JsonProperty(value = "location")
    val location: String? = null,
    @JsonProperty(value = "screen_shot_location")
    val screenShotLocation: String? = null
  ) : EventProperties {
    override val eventType: String
      get() = "mobile_screenshot_detected"

    /**
     * Each null field is left out, so with both null the map is empty; when both are set, location
     * comes before screen_shot_location.
     */
    override fun toMap(): Map<String, Any> = LinkedHashMap<String, Any>().apply {
      if (location != null) {
        put("location", location)
      }
      if (screenShotLocation != null) {
        put("screen_shot_location", screenShotLocation)
      }
    }
  }
}
