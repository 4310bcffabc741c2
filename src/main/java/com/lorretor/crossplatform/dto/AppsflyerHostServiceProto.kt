/*
 * Carries an Appsflyer host service name and string entries for reading properties and tracking
 * events, serialized under keys A, B and C.
 */
package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

object AppsflyerHostServiceProto {
  /**
   * Unlike the app store and chrome capabilities, every field here is non-null and invoke has no
   * defaults, so callers must supply all three values.
   */
  data class AppsflyerCapabilities private constructor(
    @get:JsonProperty("A") val serviceName: String,
    @get:JsonProperty("B") val readProperties: String,
    @get:JsonProperty("C") val trackEvent: String
  ) {
    fun copySafe(
      serviceName: String = this.serviceName,
      readProperties: String = this.readProperties,
      trackEvent: String = this.trackEvent
    ): AppsflyerCapabilities {
      return copy(
          serviceName = serviceName,
          readProperties = readProperties,
          trackEvent = trackEvent
      )
    }

    companion object {
      /**
       * Jackson reads keys A to C through this creator, and with default settings a missing key
       * arrives as null, which the non-null parameters reject.
       */
      @JvmStatic
      @JsonCreator
      fun fromJson(
        @JsonProperty("A") serviceName: String,
        @JsonProperty("B") readProperties: String,
        @JsonProperty("C") trackEvent: String
      ): AppsflyerCapabilities = AppsflyerCapabilities(serviceName, readProperties, trackEvent)

      operator fun invoke(
        serviceName: String,
        readProperties: String,
        trackEvent: String
      ): AppsflyerCapabilities = AppsflyerCapabilities(serviceName, readProperties, trackEvent)
    }
  }
}
