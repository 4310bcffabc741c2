/*
 * Defines the property sets of mobile app analytics events (app closed, launched and opened,
 * webview created and native crash), plus the nested HardwareInfo and GpuInfo they share, all
 * Jackson-mapped by snake_case names. Each event class implements EventProperties by returning a
 * fixed event type string and a toMap that copies its non-null fields, in declaration order, into
 * a new insertion-ordered map under the same names. Nested values are flattened through their own
 * toMap: hardware_info becomes a map, and gpus and user_operations become lists of maps. Values
 * are stored directly with no putter helpers, and list fields are always written, even when empty.
 */
package com.lorretor.analytics.protos.events.mobile

import com.fasterxml.jackson.annotation.JsonProperty
import events.EventProperties

/**
 * Groups the event classes as nested types and has no state of its own.
 * NativeAppCrashedEventProperties takes its UserOperation element type from
 * CrossplatformEventAnalyticsProto.
 */
class AnalyticsEventAnalyticsProto {
  /**
   * Reports when the app is closed
   */
  data class AppClosedEventProperties(
      @param:JsonProperty(value = "duration")
      @field:JsonProperty(value = "duration")
      val duration: Long? = null,
  ) : EventProperties {
      /**
       * The event type is a constant returned by a getter and is not a constructor property, so it
       * takes no part in the data class's equals, hashCode or toString, and toMap does not write
       * it.
       */
      override val eventType: String
          get() = "app_closed"

      /**
       * With duration null the result is empty. AppClosedEventProperties(duration = 1500L) maps to
       * {duration=1500}, with the value kept as a Long. The map's value type allows null, but no
       * null is ever inserted.
       */
      override fun toMap(): Map<String, Any?> {
          val properties = mutableMapOf<String, Any?>()
          duration?.let { properties["duration"] = it }
          return properties
      }

  }

  /**
   * Reports when the application is launched
   */
  data class AppLaunchedEventProperties(
      /**
       * Referrer properties
       */
      @param:JsonProperty(value = "launch_referrer_properties")
      @field:JsonProperty(value = "launch_referrer_properties")
      val launchReferrerProperties: String? = null,

      /**
       * Server to connect
       */
      @param:JsonProperty(value = "server_determinant")
      @field:JsonProperty(value = "server_determinant")
      val serverDeterminant: String? = null,

      /**
       * Server connected
       */
      @param:JsonProperty(value = "server_connected")
      @field:JsonProperty(value = "server_connected")
      val serverConnected: String? = null,

      /**
       * The referrer from which the app launched
       */
      @param:JsonProperty(value = "launch_referrer")
      @field:JsonProperty(value = "launch_referrer")
      val launchReferrer: String? = null,

      @param:JsonProperty(value = "smart_default_errors")
      @field:JsonProperty(value = "smart_default_errors")
      val smartDefaultErrors: String? = null,

      @param:JsonProperty(value = "launch_duration")
      @field:JsonProperty(value = "launch_duration")
      val launchDuration: Int? = null,

      @param:JsonProperty(value = "is_first_launch")
      @field:JsonProperty(value = "is_first_launch")
      val isFirstLaunch: Boolean? = null,

      @param:JsonProperty(value = "hardware_info")
      @field:JsonProperty(value = "hardware_info")
      val hardwareInfo: HardwareInfo? = null,

      /**
       * The app launch ID which was generated when launching the app.
       */
      @param:JsonProperty(value = "app_launch_id")
      @field:JsonProperty(value = "app_launch_id")
      val appLaunchId: String? = null,
  ) : EventProperties {
      override val eventType: String
          get() = "app_launched"

      /**
       * Copies all nine fields in declaration order and skips nulls, so is_first_launch = false is
       * still written. hardware_info is the only nested value, and it is stored as the output of
       * HardwareInfo.toMap, so the result holds a map, not the HardwareInfo object.
       */
      override fun toMap(): Map<String, Any?> {
          val properties = mutableMapOf<String, Any?>()
          launchReferrerProperties?.let { properties["launch_referrer_properties"] = it }
          serverDeterminant?.let { properties["server_determinant"] = it }
          serverConnected?.let { properties["server_connected"] = it }
          launchReferrer?.let { properties["launch_referrer"] = it }
          smartDefaultErrors?.let { properties["smart_default_errors"] = it }
          launchDuration?.let { properties["launch_duration"] = it }
          isFirstLaunch?.let { properties["is_first_launch"] = it }
          hardwareInfo?.let { properties["hardware_info"] = it.toMap() }
          appLaunchId?.let { properties["app_launch_id"] = it }
          return properties
      }

  }

  /**
   * Reports when the app is opened
   */
  data class AppOpenedEventProperties(
      /**
       * The webview UserAgent
       */
      @param:JsonProperty(value = "webview_useragent")
      @field:JsonProperty(value = "webview_useragent")
      val webviewUseragent: String? = null,

      /**
       * Universal link if present
       */
      @param:JsonProperty(value = "universal_link")
      @field:JsonProperty(value = "universal_link")
      val universalLink: String? = null,

      /**
       * The webview version
       */
      @param:JsonProperty(value = "webview_version")
      @field:JsonProperty(value = "webview_version")
      val webviewVersion: String? = null,

      /**
       * The webview package name
       */
      @param:JsonProperty(value = "webview_package")
      @field:JsonProperty(value = "webview_package")
      val webviewPackage: String? = null,

      @param:JsonProperty(value = "duration")
      @field:JsonProperty(value = "duration")
      val duration: Int? = null,

      @param:JsonProperty(value = "webview_major_version")
      @field:JsonProperty(value = "webview_major_version")
      val webviewMajorVersion: String? = null,

      /**
       * Whether this launch is from deep-link
       */
      @param:JsonProperty(value = "from_deeplink")
      @field:JsonProperty(value = "from_deeplink")
      val fromDeeplink: Boolean? = null,

      @param:JsonProperty(value = "is_first_launch")
      @field:JsonProperty(value = "is_first_launch")
      val isFirstLaunch: Boolean? = null,

      /**
       * App instance ID
       */
      @param:JsonProperty(value = "app_instance_id")
      @field:JsonProperty(value = "app_instance_id")
      val appInstanceId: String? = null,

      @param:JsonProperty(value = "hardware_info")
      @field:JsonProperty(value = "hardware_info")
      val hardwareInfo: HardwareInfo? = null,

      /**
       * The app launch ID which was generated when launching the app.
       */
      @param:JsonProperty(value = "app_launch_id")
      @field:JsonProperty(value = "app_launch_id")
      val appLaunchId: String? = null,
  ) : EventProperties {
      override val eventType: String
          get() = "app_opened"

      // Follows the same pattern over eleven fields. webview_major_version is a String, not a
      // number, and from_deeplink and is_first_launch are written for false as well as for true.
      override fun toMap(): Map<String, Any?> {
          val properties = mutableMapOf<String, Any?>()
          webviewUseragent?.let { properties["webview_useragent"] = it }
          universalLink?.let { properties["universal_link"] = it }
          webviewVersion?.let { properties["webview_version"] = it }
          webviewPackage?.let { properties["webview_package"] = it }
          duration?.let { properties["duration"] = it }
          webviewMajorVersion?.let { properties["webview_major_version"] = it }
          fromDeeplink?.let { properties["from_deeplink"] = it }
          isFirstLaunch?.let { properties["is_first_launch"] = it }
          appInstanceId?.let { properties["app_instance_id"] = it }
          hardwareInfo?.let { properties["hardware_info"] = it.toMap() }
          appLaunchId?.let { properties["app_launch_id"] = it }
          return properties
      }

  }

  /**
   * One GPU entry inside HardwareInfo.gpus. It implements no event interface and has no event
   * type, so it appears only within a hardware_info map.
   */
  data class GpuInfo(
      @param:JsonProperty(value = "vram")
      @field:JsonProperty(value = "vram")
      val vram: Double? = null,

      /**
       * The model of GPU
       */
      @param:JsonProperty(value = "model")
      @field:JsonProperty(value = "model")
      val model: String? = null,
  ) {
      /**
       * GpuInfo() maps to an empty map, and GpuInfo(vram = 4.0) maps to {vram=4.0}, with the
       * Double kept as given.
       */
      fun toMap(): Map<String, Any?> {
          val properties = mutableMapOf<String, Any?>()
          vram?.let { properties["vram"] = it }
          model?.let { properties["model"] = it }
          return properties
      }

  }

  /**
   * Shared by the launched, opened and webview-created events. The GPU list defaults to empty and
   * is never null.
   */
  data class HardwareInfo(
      @param:JsonProperty(value = "gpus")
      @field:JsonProperty(value = "gpus")
      val gpus: List<GpuInfo> = emptyList(),

      /**
       * CPU clock speed
       */
      @param:JsonProperty(value = "cpu_clock_speed")
      @field:JsonProperty(value = "cpu_clock_speed")
      val cpuClockSpeed: Double? = null,

      /**
       * The number of logical CPU cores
       */
      @param:JsonProperty(value = "cpu_logical_cores")
      @field:JsonProperty(value = "cpu_logical_cores")
      val cpuLogicalCores: Int? = null,

      /**
       * The number of physical CPU cores
       */
      @param:JsonProperty(value = "cpu_physical_cores")
      @field:JsonProperty(value = "cpu_physical_cores")
      val cpuPhysicalCores: Int? = null,

      /**
       * The model of CPU
       */
      @param:JsonProperty(value = "cpu_model")
      @field:JsonProperty(value = "cpu_model")
      val cpuModel: String? = null,

      /**
       * The manufacturer of motherboard
       */
      @param:JsonProperty(value = "motherboard_manufacturer")
      @field:JsonProperty(value = "motherboard_manufacturer")
      val motherboardManufacturer: String? = null,

      /**
       * The model of motherboard
       */
      @param:JsonProperty(value = "motherboard_model")
      @field:JsonProperty(value = "motherboard_model")
      val motherboardModel: String? = null,

      /**
       * The total system memory
       */
      @param:JsonProperty(value = "total_system_memory")
      @field:JsonProperty(value = "total_system_memory")
      val totalSystemMemory: Double? = null,
  ) {
      /**
       * gpus is written first and unconditionally, each element converted through GpuInfo.toMap in
       * list order, so HardwareInfo().toMap() is {gpus=[]} and two GPUs give a list of two maps.
       * The scalar fields follow, each only when non-null.
       */
      fun toMap(): Map<String, Any?> {
          val properties = mutableMapOf<String, Any?>()
          properties["gpus"] = gpus.map { it.toMap() }
          cpuClockSpeed?.let { properties["cpu_clock_speed"] = it }
          cpuLogicalCores?.let { properties["cpu_logical_cores"] = it }
          cpuPhysicalCores?.let { properties["cpu_physical_cores"] = it }
          cpuModel?.let { properties["cpu_model"] = it }
          motherboardManufacturer?.let { properties["motherboard_manufacturer"] = it }
          motherboardModel?.let { properties["motherboard_model"] = it }
          totalSystemMemory?.let { properties["total_system_memory"] = it }
          return properties
      }

  }

  /**
   * The webview-created event, and the only class in this group that also has getPurposes.
   */
  data class MobileWebviewCreatedEventProperties(
      /**
       * The location of the webview
       */
      @param:JsonProperty(value = "location")
      @field:JsonProperty(value = "location")
      val location: String? = null,

      @param:JsonProperty(value = "webview_created_at")
      @field:JsonProperty(value = "webview_created_at")
      val webviewCreatedAt: Double? = null,

      /**
       * The app launch ID which was generated when launching the app.
       */
      @param:JsonProperty(value = "app_launch_id")
      @field:JsonProperty(value = "app_launch_id")
      val appLaunchId: String? = null,

      /**
       * The instance ID of the webview
       */
      @param:JsonProperty(value = "instance_id")
      @field:JsonProperty(value = "instance_id")
      val instanceId: String? = null,

      @param:JsonProperty(value = "hardware_info")
      @field:JsonProperty(value = "hardware_info")
      val hardwareInfo: HardwareInfo? = null,

      @param:JsonProperty(value = "is_reload")
      @field:JsonProperty(value = "is_reload")
      val isReload: Boolean? = null,
  ) : EventProperties {
      override val eventType: String
          get() = "mobile_webview_created"

      /**
       * Not an override of EventProperties and defined only on this class; it builds a new
       * one-element list on each call.
       */
      fun getPurposes(): List<String> = listOf("PRODUCT_RELIABILITY")

      /**
       * Six fields in declaration order. hardware_info is again nested as a map, and is_reload is
       * written for false as well as for true.
       */
      override fun toMap(): Map<String, Any?> {
          val properties = mutableMapOf<String, Any?>()
          location?.let { properties["location"] = it }
          webviewCreatedAt?.let { properties["webview_created_at"] = it }
          appLaunchId?.let { properties["app_launch_id"] = it }
          instanceId?.let { properties["instance_id"] = it }
          hardwareInfo?.let { properties["hardware_info"] = it.toMap() }
          isReload?.let { properties["is_reload"] = it }
          return properties
      }

  }

  /**
   * A native crash report. user_operations defaults to an empty list, and it is the one field that
   * toMap always writes.
   */
  data class NativeAppCrashedEventProperties(
      /**
       * Whether the app was in the foreground when the crash occurred
       */
      @param:JsonProperty(value = "in_foreground")
      @field:JsonProperty(value = "in_foreground")
      val inForeground: Boolean? = null,

      /**
       * Additional crash details
       */
      @param:JsonProperty(value = "crash_details")
      @field:JsonProperty(value = "crash_details")
      val crashDetails: String? = null,

      /**
       * The timestamp when the crash occurred
       */
      @param:JsonProperty(value = "timestamp")
      @field:JsonProperty(value = "timestamp")
      val timestamp: Double? = null,

      /**
       * Cross platform user operations history before crashing
       */
      @param:JsonProperty(value = "user_operations")
      @field:JsonProperty(value = "user_operations")
      val userOperations: List<CrossplatformEventAnalyticsProto.UserOperation> = emptyList(),

      /**
       * Last screen that the user was before crashing
       */
      @param:JsonProperty(value = "location")
      @field:JsonProperty(value = "location")
      val location: String? = null,

      /**
       * The id of the latest navigation.
       */
      @param:JsonProperty(value = "navigation_correlation_id")
      @field:JsonProperty(value = "navigation_correlation_id")
      val navigationCorrelationId: String? = null,

      /**
       * The id of the latest design session.
       */
      @param:JsonProperty(value = "design_session_id")
      @field:JsonProperty(value = "design_session_id")
      val designSessionId: String? = null,

      /**
       * The app launch ID which was generated when launching the app.
       */
      @param:JsonProperty(value = "app_launch_id")
      @field:JsonProperty(value = "app_launch_id")
      val appLaunchId: String? = null,
  ) : EventProperties {
      override val eventType: String
          get() = "native_app_crashed"

      /**
       * NativeAppCrashedEventProperties().toMap() is {user_operations=[]}, a single key. Each
       * operation is converted by its own toMap in list order, so the result holds maps rather
       * than UserOperation objects, and timestamp is written as the Double it was given.
       */
      override fun toMap(): Map<String, Any?> {
          val properties = mutableMapOf<String, Any?>()
          inForeground?.let { properties["in_foreground"] = it }
          crashDetails?.let { properties["crash_details"] = it }
          timestamp?.let { properties["timestamp"] = it }
          properties["user_operations"] = userOperations.map { it.toMap() }
          location?.let { properties["location"] = it }
          navigationCorrelationId?.let { properties["navigation_correlation_id"] = it }
          designSessionId?.let { properties["design_session_id"] = it }
          appLaunchId?.let { properties["app_launch_id"] = it }
          return properties
      }

  }
}
