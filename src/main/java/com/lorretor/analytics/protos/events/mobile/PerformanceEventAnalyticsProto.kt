/*
 * Holds the optional properties of the event reported when the app is found not responding, and
 * turns them into a key-value map for sending. The map uses the same keys as the `@JsonProperty`
 * names. [eventType] always reports "native_application_not_responding".
 */
package com.lorretor.analytics.protos.events.mobile

import com.fasterxml.jackson.annotation.JsonProperty
import events.EventProperties

class PerformanceEventAnalyticsProto {
  /**
   * Properties of the event sent when the application is detected as not responding.
   */
  data class NativeApplicationNotRespondingEventProperties(
      @JsonProperty("navigation_correlation_id")
      val navigationCorrelationId: String? = null,
      @JsonProperty("location")
      val location: String? = null,
      @JsonProperty("design_session_id")
      val designSessionId: String? = null,
      @JsonProperty("error_message")
      val errorMessage: String? = null,
      @JsonProperty("timestamp")
      val timestamp: Double? = null,
      /**
       * Operations performed by the user; each one is written out as its own map.
       */
      @JsonProperty("user_operations")
      val userOperations: List<CrossplatformEventAnalyticsProto.UserOperation> = emptyList(),
      @JsonProperty("app_launch_id")
      val appLaunchId: String? = null
  ) : EventProperties {

      override val eventType: String
          get() = "native_application_not_responding"

      /**
       * Builds a fresh map on each call. Null properties are left out rather than written as null,
       * since the map's values are non-null `Any`. For example, with only errorMessage set and no
       * operations, the result is {"error_message": …, "user_operations": []}.
       */
      override fun toMap(): Map<String, Any> {
          val map = mutableMapOf<String, Any>()

          navigationCorrelationId?.also { map["navigation_correlation_id"] = it }
          location?.also { map["location"] = it }
          designSessionId?.also { map["design_session_id"] = it }
          errorMessage?.also { map["error_message"] = it }
          timestamp?.also { map["timestamp"] = it }
          // Unlike the other keys, this one is always present, and an empty list is written as an
          // empty array. Each operation is turned into a nested map by its own toMap.
          map["user_operations"] = userOperations.map { it.toMap() }
          appLaunchId?.also { map["app_launch_id"] = it }

          return map
      }
  }
}
