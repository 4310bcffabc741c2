/*
 * Holds the strings for an external app config host service and maps them to JSON under the keys A
 * through F. The first four are required and the last two may be null. Jackson writes the
 * annotated getters and reads through the static fromJson factory, because the private constructor
 * leaves fromJson, invoke and copySafe as the only ways to build an instance.
 */
package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

class ExternalAppConfigHostServiceProto {

  /**
   * E and F are nullable, so an instance can exist without getOrigin or updateAuthorizationUrl.
   */
  data class ExternalAppConfigCapabilities private constructor(
    @get:JsonProperty("A") val serviceName: String,
    @get:JsonProperty("B") val requestAuthorization: String,
    @get:JsonProperty("C") val getAuthorizationStatus: String,
    @get:JsonProperty("D") val cancelAuthorization: String,
    @get:JsonProperty("E") val getOrigin: String?,
    @get:JsonProperty("F") val updateAuthorizationUrl: String?
  ) {

    /**
     * Forwards to copy by position, so it keeps the constructor's parameter order. Every argument
     * defaults to the current value, so passing getOrigin = null clears only that field.
     */
    fun copySafe(
      serviceName: String = this.serviceName,
      requestAuthorization: String = this.requestAuthorization,
      getAuthorizationStatus: String = this.getAuthorizationStatus,
      cancelAuthorization: String = this.cancelAuthorization,
      getOrigin: String? = this.getOrigin,
      updateAuthorizationUrl: String? = this.updateAuthorizationUrl
    ): ExternalAppConfigCapabilities = copy(
      serviceName,
      requestAuthorization,
      getAuthorizationStatus,
      cancelAuthorization,
      getOrigin,
      updateAuthorizationUrl
    )

    companion object {
      // The parameters have no defaults, so if A through D are missing, deserialization fails on a
      // non-null parameter, while missing E or F arrive as null.
      @JvmStatic
      @JsonCreator
      fun fromJson(
        @JsonProperty("A") serviceName: String,
        @JsonProperty("B") requestAuthorization: String,
        @JsonProperty("C") getAuthorizationStatus: String,
        @JsonProperty("D") cancelAuthorization: String,
        @JsonProperty("E") getOrigin: String?,
        @JsonProperty("F") updateAuthorizationUrl: String?
      ): ExternalAppConfigCapabilities = ExternalAppConfigCapabilities(
        serviceName,
        requestAuthorization,
        getAuthorizationStatus,
        cancelAuthorization,
        getOrigin,
        updateAuthorizationUrl
      )

      // Unlike fromJson, it defaults the two optional fields to null, so Kotlin callers may pass
      // only the first four values.
      operator fun invoke(
        serviceName: String,
        requestAuthorization: String,
        getAuthorizationStatus: String,
        cancelAuthorization: String,
        getOrigin: String? = null,
        updateAuthorizationUrl: String? = null
      ): ExternalAppConfigCapabilities = ExternalAppConfigCapabilities(
        serviceName,
        requestAuthorization,
        getAuthorizationStatus,
        cancelAuthorization,
        getOrigin,
        updateAuthorizationUrl
      )
    }
  }
}
