/*
 * Defines the analytics properties sent when the quick phone number continue button is clicked,
 * with a fixed event type.
 */
package com.lorretor.analytics.protos.events.auth

import com.fasterxml.jackson.annotation.JsonProperty
import events.EventProperties

class AuthenticatingEventAnalyticsProto {
  data class AuthenticatingQuickPhoneNumberContinueClickedEventProperties(
    @JsonProperty("step")
    val step: String,
    @JsonProperty("message")
    val message: String? = null,
  ) : EventProperties {
    override val eventType: String
      get() = "authenticating_quick_phone_number_continue_clicked"

    override fun toMap(): Map<String, Any> =
      mutableMapOf<String, Any>().apply {
        put("step", step)
        // A null message is left out of the map rather than stored, since the map's values are
        // non-null.
        message?.let { put("message", it) }
      }
  }
}
