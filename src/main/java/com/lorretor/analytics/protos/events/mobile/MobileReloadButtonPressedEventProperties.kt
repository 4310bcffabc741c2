package com.lorretor.analytics.protos.events.mobile

import com.fasterxml.jackson.annotation.JsonProperty
import events.EventProperties

/**
 * Event payload for a reload-button press; location is always sent.
 */
data class MobileReloadButtonPressedEventProperties(
  @JsonProperty("location")
  val location: String
) : EventProperties {
  override val eventType: String
    get() = "mobile_reload_button_pressed"
  override fun toMap(): Map<String, Any> {
    return mutableMapOf<String, Any>().apply {
        put("location", location)
    }
  }
}
