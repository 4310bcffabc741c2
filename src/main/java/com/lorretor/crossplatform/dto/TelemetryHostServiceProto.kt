/*
 * Holds, as an immutable value, which telemetry calls a host service offers, and maps it to and
 * from JSON under the keys A, C and D. Jackson builds instances through fromJson, Kotlin code
 * through invoke, and changed instances come from copySafe.
 */
package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

class TelemetryHostServiceProto {

  /**
   * The annotation makes the generated copy as private as the constructor, so copySafe is the
   * public way to derive a changed instance.
   */
  @ConsistentCopyVisibility
  data class TelemetryCapabilities private constructor(
    @get:JsonProperty("A")
    val serviceName: String,
    @get:JsonProperty("C")
    val getDeviceContext: String?,
    @get:JsonProperty("D")
    val trackUserOperationStarted: String?
  ) {
    fun copySafe(
      serviceName: String = this.serviceName,
      getDeviceContext: String? = this.getDeviceContext,
      trackUserOperationStarted: String? = this.trackUserOperationStarted
    ): TelemetryCapabilities {
      return this.copy(
          serviceName = serviceName,
          getDeviceContext = getDeviceContext,
          trackUserOperationStarted = trackUserOperationStarted
      )
    }

    companion object {
      @JvmStatic
      @JsonCreator
      fun fromJson(
        @JsonProperty("A") serviceName: String,
        @JsonProperty("C") getDeviceContext: String?,
        @JsonProperty("D") trackUserOperationStarted: String?
      ): TelemetryCapabilities {
        return TelemetryCapabilities(serviceName, getDeviceContext, trackUserOperationStarted)
      }

      /**
       * Lets callers write TelemetryCapabilities(name) as if calling the constructor, with both
       * optional fields defaulting to null.
       */
      operator fun invoke(
        serviceName: String,
        getDeviceContext: String? = null,
        trackUserOperationStarted: String? = null
      ): TelemetryCapabilities {
        return TelemetryCapabilities(serviceName, getDeviceContext, trackUserOperationStarted)
      }
    }
  }
}
