package com.lorretor.analytics.protos.events.mobile

import com.fasterxml.jackson.annotation.JsonProperty
import events.EventProperties

/**
 * Both load durations and location are required, while the rest are optional and their keys are
 * omitted when null.
 */
data class MobileFeatureLoadingEndedEventProperties(
  @JsonProperty("location")
  val location: String,
  @JsonProperty("native_load_duration")
  val nativeLoadDuration: Long,
  @JsonProperty("canceled")
  val canceled: Boolean? = null,
  @JsonProperty("webview_load_duration")
  val webviewLoadDuration: Long,
  @JsonProperty("reason")
  val reason: String? = null,
  @JsonProperty("message")
  val message: String? = null,
  @JsonProperty("load_attempts")
  val loadAttempts: Int? = null,
  @JsonProperty("application_state")
  val applicationState: String? = null,
  @JsonProperty("is_visible")
  val isVisible: Boolean? = null,
  @JsonProperty("network_condition_metrics")
  val networkConditionMetrics: NetworkConditionMetricsAnalyticsProto.NetworkConditionMetrics? = null,
  @JsonProperty("navigation_correlation_id")
  val navigationCorrelationId: String? = null,
  @JsonProperty("is_online")
  val isOnline: Boolean? = null
) : EventProperties {
  override val eventType: String
    get() = "mobile_feature_loading_ended"
  override fun toMap(): Map<String, Any> {
    // Key order follows constructor order because mutableMapOf keeps insertion order, though
    // consumers should not rely on it.
    return mutableMapOf<String, Any>().apply {
        put("location", location)
        put("native_load_duration", nativeLoadDuration)
        canceled?.let { put("canceled", it) }
        put("webview_load_duration", webviewLoadDuration)
        reason?.let { put("reason", it) }
        message?.let { put("message", it) }
        loadAttempts?.let { put("load_attempts", it) }
        applicationState?.let { put("application_state", it) }
        isVisible?.let { put("is_visible", it) }
        // Network metrics are sent as their own nested map, not as the object, so the payload
        // holds only maps and primitives.
        networkConditionMetrics?.let { put("network_condition_metrics", it.toMap()) }
        navigationCorrelationId?.let { put("navigation_correlation_id", it) }
        isOnline?.let { put("is_online", it) }
    }
  }
}
