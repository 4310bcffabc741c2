package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonValue

class CastSetupProto private constructor() {
  object PollScanForDevicesRequest

  enum class PollScanForDevicesErrorCode {
    POLL_SCAN_FOR_DEVICES_ERROR_CODE_UNKNOWN,
    POLL_SCAN_FOR_DEVICES_ERROR_CODE_SCAN_FAILED;

    @get:JsonValue
    val value: String
      get() =
          when (this) {
            // UNKNOWN is sent as "B", not "A" as in NetworkLinkType; codes are per enum and must
            // match fromValue below.
            POLL_SCAN_FOR_DEVICES_ERROR_CODE_UNKNOWN -> "B"
            POLL_SCAN_FOR_DEVICES_ERROR_CODE_SCAN_FAILED -> "C"
          }

    companion object {
      @JvmStatic
      @JsonCreator
      fun fromValue(`value`: String): PollScanForDevicesErrorCode = when (value) {
        "B" -> POLL_SCAN_FOR_DEVICES_ERROR_CODE_UNKNOWN
        "C" -> POLL_SCAN_FOR_DEVICES_ERROR_CODE_SCAN_FAILED
        else -> throw IllegalArgumentException("unknown PollScanForDevicesErrorCode value: $value")
      }
    }
  }

  enum class NetworkConfigurationType {
    NETWORK_CONFIGURATION_TYPE_WIFI,
    NETWORK_CONFIGURATION_TYPE_ETHERNET;

    @get:JsonValue
    val value: String
      get() =
          when (this) {
            NETWORK_CONFIGURATION_TYPE_WIFI -> "B"
            NETWORK_CONFIGURATION_TYPE_ETHERNET -> "C"
          }

    companion object {
      @JvmStatic
      @JsonCreator
      fun fromValue(`value`: String): NetworkConfigurationType = when (value) {
        "B" -> NETWORK_CONFIGURATION_TYPE_WIFI
        "C" -> NETWORK_CONFIGURATION_TYPE_ETHERNET
        else -> throw IllegalArgumentException("unknown NetworkConfigurationType value: $value")
      }
    }
  }

  enum class NetworkLinkType {
    NETWORK_LINK_TYPE_UNKNOWN,
    NETWORK_LINK_TYPE_WIFI,
    NETWORK_LINK_TYPE_ETHERNET;

    @get:JsonValue
    val value: String
      get() =
          when (this) {
            // The wire codes "A", "B" and "C" must stay paired with fromValue; renaming a constant
            // is safe, changing a letter is not.
            NETWORK_LINK_TYPE_UNKNOWN -> "A"
            NETWORK_LINK_TYPE_WIFI -> "B"
            NETWORK_LINK_TYPE_ETHERNET -> "C"
          }

    companion object {
      @JvmStatic
      @JsonCreator
      fun fromValue(`value`: String): NetworkLinkType = when (value) {
        "A" -> NETWORK_LINK_TYPE_UNKNOWN
        "B" -> NETWORK_LINK_TYPE_WIFI
        "C" -> NETWORK_LINK_TYPE_ETHERNET
        else -> throw IllegalArgumentException("unknown NetworkLinkType value: $value")
      }
    }
  }

  /**
   * Fields travel under the one-letter keys "A" to "D", so renaming a property keeps the wire
   * format but changing a key breaks it.
   */
  data class NetworkInterface private constructor(
    @get:JsonProperty(value = "A")
    val ipAddress: String?,
    @get:JsonProperty(value = "B")
    val rssi: Int?,
    @get:JsonProperty(value = "C")
    val label: String?,
    @get:JsonProperty(value = "D")
    val linkType: NetworkLinkType?
  ) {
    /**
     * Lets callers change fields, because the constructor and so the generated copy are private.
     */
    fun copySafe(
      ipAddress: String? = this.ipAddress,
      rssi: Int? = this.rssi,
      label: String? = this.label,
      linkType: NetworkLinkType? = this.linkType
    ): NetworkInterface = copy(ipAddress, rssi, label, linkType)

    companion object {
      // Every field defaults to null, so NetworkInterface() is an empty interface.
      operator fun invoke(
        ipAddress: String? = null,
        rssi: Int? = null,
        label: String? = null,
        linkType: NetworkLinkType? = null
      ): NetworkInterface = NetworkInterface(ipAddress, rssi, label, linkType)

      @JsonCreator
      @JvmStatic
      fun fromJson(
        @JsonProperty(value = "A")
        ipAddress: String?,
        @JsonProperty(value = "B")
        rssi: Int?,
        @JsonProperty(value = "C")
        label: String?,
        @JsonProperty(value = "D")
        linkType: NetworkLinkType?
      ): NetworkInterface = NetworkInterface(ipAddress, rssi, label, linkType)
    }
  }

  /**
   * dhcp is required; the other fields are optional, with dns empty when absent.
   */
  data class NetworkIpConfig private constructor(
    @get:JsonProperty(value = "A")
    val dhcp: Boolean,
    @get:JsonProperty(value = "B")
    val staticIpCidr: String?,
    @get:JsonProperty(value = "C")
    val gateway: String?,
    @get:JsonProperty(value = "D")
    val dns: List<String>
  ) {
    fun copySafe(
      dhcp: Boolean = this.dhcp,
      staticIpCidr: String? = this.staticIpCidr,
      gateway: String? = this.gateway,
      dns: List<String> = this.dns
    ): NetworkIpConfig = copy(dhcp, staticIpCidr, gateway, dns)

    companion object {
      // dns defaults to an empty list, matching what fromJson gives for a missing "D".
      operator fun invoke(
        dhcp: Boolean,
        staticIpCidr: String? = null,
        gateway: String? = null,
        dns: List<String> = emptyList()
      ): NetworkIpConfig = NetworkIpConfig(dhcp, staticIpCidr, gateway, dns)

      @JsonCreator
      @JvmStatic
      fun fromJson(
        @JsonProperty(value = "A")
        dhcp: Boolean,
        @JsonProperty(value = "B")
        staticIpCidr: String?,
        @JsonProperty(value = "C")
        gateway: String?,
        @JsonProperty(value = "D")
        dns: List<String>?
      ): NetworkIpConfig = NetworkIpConfig(dhcp, staticIpCidr, gateway, dns ?: emptyList())
    }
  }
}
