/*
 * Models mobile analytics events for feature loading, local image serving, webview crashes, reload
 * presses and editor-to-home navigation as data classes. Each implements EventProperties with a
 * constant eventType and a toMap that flattens the fields into snake_case keys matching their
 * @JsonProperty names. The annotations carry no use-site target, so Kotlin applies them to the
 * constructor parameters. Required fields are always put into the map and nullable ones only when
 * non-null. Nested values are turned into maps first, so the output holds only maps, lists and
 * plain values.
 */
package com.lorretor.analytics.protos.events.mobile

import com.fasterxml.jackson.annotation.JsonProperty
import events.EventProperties

class CrossplatformEventAnalyticsProto {
  /**
   * Has three required fields: location and both load durations. Because webviewLoadDuration
   * follows the defaulted canceled, a call that leaves canceled out must pass webviewLoadDuration
   * by name.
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
    /**
     * The getter returns the same literal on every call, and each class in this file has its own
     * distinct string.
     */
    override val eventType: String
      get() = "mobile_feature_loading_ended"
    override fun toMap(): Map<String, Any> {
      // apply returns the map itself, and mutableMapOf keeps insertion order, so keys come out in
      // the order of the put calls below.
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
          // The metrics object is stored as its own toMap result rather than as the object, which
          // keeps the map free of custom types.
          networkConditionMetrics?.let { put("network_condition_metrics", it.toMap()) }
          navigationCorrelationId?.let { put("navigation_correlation_id", it) }
          isOnline?.let { put("is_online", it) }
      }
    }
  }

  data class MobileFeatureLoadingStartedEventProperties(
    @JsonProperty("location")
    val location: String,
    @JsonProperty("application_state")
    val applicationState: String? = null
  ) : EventProperties {
    override val eventType: String
      get() = "mobile_feature_loading_started"
    /**
     * With applicationState null the map holds only location, e.g. {location=home}.
     */
    override fun toMap(): Map<String, Any> {
      return mutableMapOf<String, Any>().apply {
          put("location", location)
          applicationState?.let { put("application_state", it) }
      }
    }
  }

  data class MobileLocalInterceptImageFileServedEventProperties(
    @JsonProperty("mime_type")
    val mimeType: String,
    @JsonProperty("duration")
    val duration: Long,
    @JsonProperty("initial_file_size")
    val initialFileSize: Long,
    @JsonProperty("compressed")
    val compressed: Boolean,
    @JsonProperty("quality")
    val quality: Int? = null,
    @JsonProperty("max_width")
    val maxWidth: Int? = null,
    @JsonProperty("max_height")
    val maxHeight: Int? = null,
    @JsonProperty("compressed_file_size")
    val compressedFileSize: Long? = null
  ) : EventProperties {
    override val eventType: String
      get() = "mobile_local_intercept_image_file_served"
    /**
     * The four required fields are always written, while the compression settings and compressed
     * size appear only when given. An uncompressed file with no extras yields exactly mime_type,
     * duration, initial_file_size and compressed.
     */
    override fun toMap(): Map<String, Any> {
      return mutableMapOf<String, Any>().apply {
          put("mime_type", mimeType)
          put("duration", duration)
          put("initial_file_size", initialFileSize)
          put("compressed", compressed)
          quality?.let { put("quality", it) }
          maxWidth?.let { put("max_width", it) }
          maxHeight?.let { put("max_height", it) }
          compressedFileSize?.let { put("compressed_file_size", it) }
      }
    }
  }

  /**
   * All fields but location are optional, and userOperations defaults to an empty list instead of
   * null.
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
          // timestamp and webviewCreatedAt are Doubles and are put in unconverted.
          timestamp?.let { put("timestamp", it) }
          processCrash?.let { put("process_crash", it) }
          webviewCreatedAt?.let { put("webview_created_at", it) }
          errorDetails?.let { put("error_details", it) }
          // Unlike the nullable fields, user_operations is always written, as an empty list when
          // there are none, with each entry converted through UserOperation.toMap.
          put("user_operations", userOperations.map { it.toMap() })
          designSessionId?.let { put("design_session_id", it) }
          designId?.let { put("design_id", it) }
          appLaunchId?.let { put("app_launch_id", it) }
          instanceId?.let { put("instance_id", it) }
      }
    }
  }

  /**
   * Does not implement EventProperties and has no eventType; here it is serialized as an element
   * of the crash event's user_operations list.
   */
  data class UserOperation(
    @JsonProperty("name")
    val name: String,
    @JsonProperty("timestamp")
    val timestamp: Double,
    @JsonProperty("type")
    val type: String? = null
  ) {
    fun toMap(): Map<String, Any> {
      return mutableMapOf<String, Any>().apply {
          put("name", name)
          put("timestamp", timestamp)
          // A null type leaves two keys, name and timestamp.
          type?.let { put("type", it) }
      }
    }
  }

  data class MobileReloadButtonPressedEventProperties(
    @JsonProperty("location")
    val location: String
  ) : EventProperties {
    override val eventType: String
      get() = "mobile_reload_button_pressed"
    /**
     * Always yields a single-entry map keyed by location.
     */
    override fun toMap(): Map<String, Any> {
      return mutableMapOf<String, Any>().apply {
          put("location", location)
      }
    }
  }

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
    /**
     * has_reloaded is the one key always present, and each of the other seven is added only when
     * non-null. A navigation without reload details therefore maps to just {has_reloaded=false}.
     */
    override fun toMap(): Map<String, Any> {
      return mutableMapOf<String, Any>().apply {
          put("has_reloaded", hasReloaded)
          reloadReason?.let { put("reload_reason", it) }
          // All five durations go out as Long.
          reloadDuration?.let { put("reload_duration", it) }
          duration?.let { put("duration", it) }
          navigationDuration?.let { put("navigation_duration", it) }
          prepareHomeDuration?.let { put("prepare_home_duration", it) }
          displayHomeDuration?.let { put("display_home_duration", it) }
          reloadSucceeded?.let { put("reload_succeeded", it) }
      }
    }
  }
}
