/*
 * Models an SSO host service's capabilities as four strings, which Jackson writes and reads under
 * the keys A to D instead of the property names. The constructor is private, and
 * ConsistentCopyVisibility makes the generated copy private too. Instances therefore come from
 * fromJson during deserialization, from invoke in Kotlin code, or from copySafe on an existing
 * instance.
 */
package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

class SsoHostServiceProto {

  @ConsistentCopyVisibility
  data class SsoHostCapabilities private constructor(
    @get:JsonProperty("A") val serviceName: String,
    @get:JsonProperty("B") val login: String,
    @get:JsonProperty("C") val getPendingLoginResult: String,
    @get:JsonProperty("D") val cancelPendingLogin: String?
  ) {

    companion object {
      // Jackson builds instances through this factory; the constructor stays private.
      @JvmStatic
      @JsonCreator
      fun fromJson(
        @JsonProperty("A") serviceName: String,
        @JsonProperty("B") login: String,
        @JsonProperty("C") getPendingLoginResult: String,
        @JsonProperty("D") cancelPendingLogin: String?
      ): SsoHostCapabilities {
        return SsoHostCapabilities(
            serviceName = serviceName,
            login = login,
            getPendingLoginResult = getPendingLoginResult,
            cancelPendingLogin = cancelPendingLogin
        )
      }

      /**
       * Lets callers write SsoHostCapabilities(...) as if calling the constructor, with
       * cancelPendingLogin defaulting to null.
       */
      operator fun invoke(
        serviceName: String,
        login: String,
        getPendingLoginResult: String,
        cancelPendingLogin: String? = null
      ): SsoHostCapabilities {
        return SsoHostCapabilities(
            serviceName = serviceName,
            login = login,
            getPendingLoginResult = getPendingLoginResult,
            cancelPendingLogin = cancelPendingLogin
        )
      }
    }

    /**
     * Public wrapper around the private copy; each parameter defaults to the current value, so
     * copySafe(login = "x") changes only login.
     */
    fun copySafe(
      serviceName: String = this.serviceName,
      login: String = this.login,
      getPendingLoginResult: String = this.getPendingLoginResult,
      cancelPendingLogin: String? = this.cancelPendingLogin
    ): SsoHostCapabilities {
      return copy(
          serviceName = serviceName,
          login = login,
          getPendingLoginResult = getPendingLoginResult,
          cancelPendingLogin = cancelPendingLogin
      )
    }
  }
}
