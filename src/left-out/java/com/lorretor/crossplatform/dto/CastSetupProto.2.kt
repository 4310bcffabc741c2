package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

class CastSetupProto {
  /**
   * The constructor is private so instances come only from invoke, fromJson or copySafe; Jackson
   * reads and writes the single-letter keys, so renaming a key breaks the wire format while
   * renaming a Kotlin property does not.
   */
  data class SubmitNetworkConfigRequest private constructor(
    @get:JsonProperty("A") val networkType: NetworkConfigurationType,
    @get:JsonProperty("B") val ssid: String?,
    @get:JsonProperty("C") val passphrase: String?,
    @get:JsonProperty("D") val securityType: WifiSecurityType?,
    @get:JsonProperty("E") val staticIpCidr: String?,
    @get:JsonProperty("F") val gateway: String?,
    @get:JsonProperty("G") val dns: List<String>,
    @get:JsonProperty("H") val priority: Int?
  ) {
    /**
     * Stands in for the data class copy, which shares the private constructor's visibility;
     * defaults keep every field not passed.
     */
    fun copySafe(
      networkType: NetworkConfigurationType = this.networkType,
      ssid: String? = this.ssid,
      passphrase: String? = this.passphrase,
      securityType: WifiSecurityType? = this.securityType,
      staticIpCidr: String? = this.staticIpCidr,
      gateway: String? = this.gateway,
      dns: List<String> = this.dns,
      priority: Int? = this.priority
    ): SubmitNetworkConfigRequest = this.copy(
      networkType = networkType,
      ssid = ssid,
      passphrase = passphrase,
      securityType = securityType,
      staticIpCidr = staticIpCidr,
      gateway = gateway,
      dns = dns,
      priority = priority
    )

    companion object {
      // A missing dns list in the JSON is read as an empty list
      @JsonCreator
      @JvmStatic
      fun fromJson(
        @JsonProperty("A") networkType: NetworkConfigurationType,
        @JsonProperty("B") ssid: String?,
        @JsonProperty("C") passphrase: String?,
        @JsonProperty("D") securityType: WifiSecurityType?,
        @JsonProperty("E") staticIpCidr: String?,
        @JsonProperty("F") gateway: String?,
        @JsonProperty("G") dns: List<String>?,
        @JsonProperty("H") priority: Int?
      ): SubmitNetworkConfigRequest = SubmitNetworkConfigRequest(
        networkType,
        ssid,
        passphrase,
        securityType,
        staticIpCidr,
        gateway,
        dns ?: emptyList(),
        priority
      )

      // With no arguments this builds a Wi-Fi request with null fields and an empty dns list, so
      // dns is never null in memory.
      operator fun invoke(
        networkType: NetworkConfigurationType = NetworkConfigurationType.NETWORK_CONFIGURATION_TYPE_WIFI,
        ssid: String? = null,
        passphrase: String? = null,
        securityType: WifiSecurityType? = null,
        staticIpCidr: String? = null,
        gateway: String? = null,
        dns: List<String> = emptyList(),
        priority: Int? = null
      ): SubmitNetworkConfigRequest = SubmitNetworkConfigRequest(
        networkType,
        ssid,
        passphrase,
        securityType,
        staticIpCidr,
        gateway,
        dns,
        priority
      )
    }
  }

  @JsonSubTypes(
    JsonSubTypes.Type(name = "A", value = SubmitNetworkConfigResponse.SubmitNetworkConfigResult::class),
    JsonSubTypes.Type(name = "B", value = SubmitNetworkConfigResponse.SubmitNetworkConfigError::class)
  )
  /**
   * The discriminator property is named "A?", not "A", so it does not collide with the error's own
   * "A" code property; the subtype names "A" and "B" map to result and error as listed above.
   */
  @JsonTypeInfo(include = JsonTypeInfo.As.PROPERTY, property = "A?", use = JsonTypeInfo.Id.NAME)
  sealed class SubmitNetworkConfigResponse(@JsonIgnore val type: Type) {
    data class SubmitNetworkConfigError private constructor(
      @get:JsonProperty("A") val code: SubmitNetworkConfigErrorCode,
      @get:JsonProperty("B") val message: String
    ) : SubmitNetworkConfigResponse(type = Type.ERROR) {
      fun copySafe(
        code: SubmitNetworkConfigErrorCode = this.code,
        message: String = this.message
      ): SubmitNetworkConfigError = this.copy(
        code = code,
        message = message
      )

      companion object {
        // Both fields are non-null, so JSON missing "A" or "B" fails to deserialize instead of
        // yielding nulls.
        @JsonCreator
        @JvmStatic
        fun fromJson(
          @JsonProperty("A") code: SubmitNetworkConfigErrorCode,
          @JsonProperty("B") message: String
        ): SubmitNetworkConfigError = SubmitNetworkConfigError(code, message)

        operator fun invoke(
          code: SubmitNetworkConfigErrorCode,
          message: String
        ): SubmitNetworkConfigError = SubmitNetworkConfigError(code, message)
      }
    }

    /**
     * A singleton, so a result carries no fields and every deserialized result is this one object.
     */
    object SubmitNetworkConfigResult : SubmitNetworkConfigResponse(type = Type.RESULT)

    enum class Type {
      RESULT,

      ERROR
    }
  }
}
