/*
 * Holds a service name and requested permissions, written and read by Jackson under the keys "A"
 * and "B". The constructor is private, so instances come only from fromJson, invoke or copySafe.
 */
package com.lorretor.crossplatform.publish.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

object OauthHostServiceProto {
  data class OauthCapabilities private constructor(
    @get:JsonProperty("A") val serviceName: String,
    @get:JsonProperty("B") val requestPermissions: String
  ) {
    /**
     * Arguments left out keep this instance's values.
     */
    fun copySafe(
      serviceName: String = this.serviceName,
      requestPermissions: String = this.requestPermissions
    ): OauthCapabilities = copy(serviceName = serviceName, requestPermissions = requestPermissions)

    companion object {
      // JvmStatic puts fromJson on the class itself, where Jackson looks for a static creator.
      @JvmStatic
      @JsonCreator
      fun fromJson(
        @JsonProperty("A") serviceName: String,
        @JsonProperty("B") requestPermissions: String
      ): OauthCapabilities = OauthCapabilities(
        serviceName = serviceName,
        requestPermissions = requestPermissions
      )

      operator fun invoke(
        serviceName: String,
        requestPermissions: String
      ): OauthCapabilities = OauthCapabilities(
        serviceName = serviceName,
        requestPermissions = requestPermissions
      )
    }
  }
}
