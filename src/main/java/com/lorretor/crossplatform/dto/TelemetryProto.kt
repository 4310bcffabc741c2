/*
 * Defines the JSON messages for two telemetry calls: fetching the device context and reporting
 * that a user operation started. Each data type hides its constructor and copy, and is built
 * through its companion, with fromJson used by Jackson under letter keys, invoke used from Kotlin,
 * and copySafe for changed copies.
 */
package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

class TelemetryProto {

  /**
   * Both fields are nullable, so Device() called through invoke with no arguments gives an
   * instance whose model and version are both null.
   */
  @ConsistentCopyVisibility
  data class Device private constructor(
    @get:JsonProperty("A")
    val model: String?,
    @get:JsonProperty("B")
    val nativeAppVersion: String?
  ) {
    fun copySafe(
      model: String? = this.model,
      nativeAppVersion: String? = this.nativeAppVersion
    ): Device {
      return this.copy(
          model = model,
          nativeAppVersion = nativeAppVersion
      )
    }

    companion object {
      @JvmStatic
      @JsonCreator
      fun fromJson(
        @JsonProperty("A") model: String?,
        @JsonProperty("B") nativeAppVersion: String?
      ): Device {
        return Device(model, nativeAppVersion)
      }

      operator fun invoke(
        model: String? = null,
        nativeAppVersion: String? = null
      ): Device {
        return Device(model, nativeAppVersion)
      }
    }
  }

  /**
   * Has no fields, so this request carries no data.
   */
  object GetDeviceContextRequest {

  }

  @ConsistentCopyVisibility
  data class GetDeviceContextResponse private constructor(
    @get:JsonProperty("A")
    val device: Device
  ) {
    fun copySafe(device: Device = this.device): GetDeviceContextResponse {
      return this.copy(device = device)
    }

    companion object {
      @JvmStatic
      @JsonCreator
      fun fromJson(@JsonProperty("A") device: Device): GetDeviceContextResponse {
        return GetDeviceContextResponse(device)
      }

      operator fun invoke(device: Device): GetDeviceContextResponse {
        return GetDeviceContextResponse(device)
      }
    }
  }

  @ConsistentCopyVisibility
  data class TrackUserOperationStartedRequest private constructor(
    @get:JsonProperty("A")
    val userOperationName: String,
    @get:JsonProperty("B")
    val userOperationType: String?
  ) {
    fun copySafe(userOperationName: String = this.userOperationName,
        userOperationType: String? = this.userOperationType): TrackUserOperationStartedRequest {
      return this.copy(userOperationName = userOperationName, userOperationType = userOperationType)
    }

    companion object {
      @JvmStatic
      @JsonCreator
      fun fromJson(
        @JsonProperty("A") userOperationName: String,
        @JsonProperty("B") userOperationType: String?
      ): TrackUserOperationStartedRequest {
        return TrackUserOperationStartedRequest(userOperationName, userOperationType)
      }

      /**
       * userOperationName has no default here and is non-null, so every request must name the
       * operation, while userOperationType may be left out.
       */
      operator fun invoke(
        userOperationName: String,
        userOperationType: String? = null
      ): TrackUserOperationStartedRequest {
        return TrackUserOperationStartedRequest(userOperationName, userOperationType)
      }
    }
  }

  /**
   * Has no fields, so the reply to a tracked operation carries no data.
   */
  object TrackUserOperationStartedResponse {

  }
}
