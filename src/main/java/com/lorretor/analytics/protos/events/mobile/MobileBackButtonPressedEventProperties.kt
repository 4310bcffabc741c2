/*
 * Holds the location of a mobile back-button press and exposes it under a fixed event type as a
 * one-entry map.
 */
package com.lorretor.analytics.protos.events.mobile

import com.fasterxml.jackson.annotation.JsonProperty
import events.EventProperties

data class MobileBackButtonPressedEventProperties(
  @JsonProperty("location")
  val location: String
) : EventProperties {
  override val eventType: String
    get() = "mobile_back_button_pressed"
  override fun toMap(): Map<String, Any> {
    return mutableMapOf<String, Any>().apply {
        // Uses the same key as the JSON property name.
        put("location", location)
    }
  }
}
