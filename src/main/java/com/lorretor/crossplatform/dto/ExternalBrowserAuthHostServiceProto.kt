/*
 * Defines an immutable record of three strings (a service name and two operation names) that
 * Jackson writes and reads under the short keys A, B and C. The constructor is private, so code
 * builds instances through the companion's invoke, Jackson builds them through fromJson, and
 * changed copies come from copySafe. Each of these paths ends in the same constructor.
 */
package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

class ExternalBrowserAuthHostServiceProto {
  data class ExternalBrowserAuthCapabilities private constructor(
      @get:JsonProperty("A") val serviceName: String,
      @get:JsonProperty("B") val authenticate: String,
      @get:JsonProperty("C") val getPendingAuthenticationResult: String
  ) {
    /**
     * Public replacement for the private copy; omitted values keep their current ones.
     */
    fun copySafe(serviceName: String = this.serviceName, authenticate: String = this.authenticate,
        getPendingAuthenticationResult: String = this.getPendingAuthenticationResult)
        : ExternalBrowserAuthCapabilities = copy(serviceName, authenticate,
        getPendingAuthenticationResult)

    companion object {
      // @JvmStatic also puts fromJson on the data class itself as a static method, so Java code
      // can call it there.
      @JvmStatic
      @JsonCreator
      fun fromJson(@JsonProperty("A") serviceName: String, @JsonProperty("B") authenticate: String,
          @JsonProperty("C") getPendingAuthenticationResult: String)
          : ExternalBrowserAuthCapabilities = ExternalBrowserAuthCapabilities(serviceName,
          authenticate, getPendingAuthenticationResult)

      operator fun invoke(serviceName: String, authenticate: String,
          getPendingAuthenticationResult: String): ExternalBrowserAuthCapabilities {
        return ExternalBrowserAuthCapabilities(serviceName, authenticate,
            getPendingAuthenticationResult)
      }
    }
  }
}
