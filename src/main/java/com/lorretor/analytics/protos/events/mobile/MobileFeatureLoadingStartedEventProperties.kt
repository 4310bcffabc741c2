package com.lorretor.analytics.protos.events.mobile

import com.fasterxml.jackson.annotation.JsonProperty
import events.EventProperties

/**
 * Start counterpart of the loading-ended event, sharing its location and application_state keys.
 */
data class MobileFeatureLoadingStartedEventProperties(
  @JsonProperty("location")
  val location: String,
  @JsonProperty("application_state")
  val applicationState: String? = null
) : EventProperties {
  override val eventType: String
    get() = "mobile_feature_loading_started"
  override fun toMap(): Map<String, Any> {
    return mutableMapOf<String, Any>().apply {
        put("location", location)
        applicationState?.let { put("application_state", it) }
    }
  }
}
