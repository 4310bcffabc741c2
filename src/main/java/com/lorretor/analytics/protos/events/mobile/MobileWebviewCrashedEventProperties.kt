package com.lorretor.analytics.protos.events.mobile

import com.fasterxml.jackson.annotation.JsonProperty
import events.EventProperties

/**
 * Crash payload with location required; every other scalar key is dropped when null.
 */
data class MobileWebviewCrashedEventProperties(
  @JsonProperty("location")
  val location: String,
  @JsonProperty("url")
  val url: String? = null,
  @JsonProperty("application_state")
  val applicationState: String? = null,
  @JsonProperty("is_visible")
  val isVisible: Boolean? = null,
  @JsonProperty("navigation_correlation_id")
  val navigationCorrelationId: String? = null,
  @JsonProperty("timestamp")
  val timestamp: Double? = null,
  @JsonProperty("process_crash")
  val processCrash: Boolean? = null,
  @JsonProperty("webview_created_at")
  val webviewCreatedAt: Double? = null,
  @JsonProperty("error_details")
  val errorDetails: String? = null,
  @JsonProperty("user_operations")
  val userOperations: List<UserOperation> = emptyList(),
  @JsonProperty("design_session_id")
  val designSessionId: String? = null,
  @JsonProperty("design_id")
  val designId: String? = null,
  @JsonProperty("app_launch_id")
  val appLaunchId: String? = null,
  @JsonProperty("instance_id")
  val instanceId: String? = null
) : EventProperties {
  override val eventType: String
    get() = "mobile_webview_crashed"
  override fun toMap(): Map<String, Any> {
    return mutableMapOf<String, Any>().apply {
        put("location", location)
        url?.let { put("url", it) }
        applicationState?.let { put("application_state", it) }
        isVisible?.let { put("is_visible", it) }
        navigationCorrelationId?.let { put("navigation_correlation_id", it) }
        // timestamp and webview_created_at are sent as Double, matching the Double timestamps in
        // UserOperation.
        timestamp?.let { put("timestamp", it) }
        processCrash?.let { put("process_crash", it) }
        webviewCreatedAt?.let { put("webview_created_at", it) }
        errorDetails?.let { put("error_details", it) }
        // Unlike the other fields, user_operations is always written, as an empty list when there
        // are none, and each entry becomes a map.
        put("user_operations", userOperations.map { it.toMap() })
        designSessionId?.let { put("design_session_id", it) }
        designId?.let { put("design_id", it) }
        appLaunchId?.let { put("app_launch_id", it) }
        instanceId?.let { put("instance_id", it) }
    }
  }
}
