package com.lorretor.analytics.protos.events.mobile

import com.fasterxml.jackson.annotation.JsonProperty
import events.EventProperties

data class MobileEditorToHomeNavigatedEventProperties(
  @JsonProperty("has_reloaded")
  val hasReloaded: Boolean,
  @JsonProperty("reload_reason")
  val reloadReason: String? = null,
  @JsonProperty("reload_duration")
  val reloadDuration: Long? = null,
  @JsonProperty("duration")
  val duration: Long? = null,
  @JsonProperty("navigation_duration")
  val navigationDuration: Long? = null,
  @JsonProperty("prepare_home_duration")
  val prepareHomeDuration: Long? = null,
  @JsonProperty("display_home_duration")
  val displayHomeDuration: Long? = null,
  @JsonProperty("reload_succeeded")
  val reloadSucceeded: Boolean? = null
) : EventProperties {
  override val eventType: String
    get() = "mobile_editor_to_home_navigated"
  override fun toMap(): Map<String, Any> {
    // has_reloaded is always present; every other key appears only when its value is non-null, so
    // absent and null look the same to consumers.
    return mutableMapOf<String, Any>().apply {
        put("has_reloaded", hasReloaded)
        reloadReason?.let { put("reload_reason", it) }
        // The toLong() calls leave each Long unchanged, so all five durations go out as Long.
        reloadDuration?.let { put("reload_duration", it.toLong()) }
        duration?.let { put("duration", it.toLong()) }
        navigationDuration?.let { put("navigation_duration", it.toLong()) }
        prepareHomeDuration?.let { put("prepare_home_duration", it.toLong()) }
        displayHomeDuration?.let { put("display_home_duration", it.toLong()) }
        reloadSucceeded?.let { put("reload_succeeded", it) }
    }
  }
}
