package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

/**
 * Each constant travels as one letter, "B" through "H"; a new constant needs an entry in both the
 * getter and fromValue.
 */
public enum class SubmitNetworkConfigErrorCode {
  SUBMIT_NETWORK_CONFIG_ERROR_CODE_UNKNOWN,

  SUBMIT_NETWORK_CONFIG_ERROR_CODE_NOT_CONNECTED,

  SUBMIT_NETWORK_CONFIG_ERROR_CODE_INVALID_REQUEST,

  SUBMIT_NETWORK_CONFIG_ERROR_CODE_WRITE_FAILED,

  SUBMIT_NETWORK_CONFIG_ERROR_CODE_WIFI_SSID_NOT_FOUND,

  SUBMIT_NETWORK_CONFIG_ERROR_CODE_WIFI_AUTH_FAILED,

  SUBMIT_NETWORK_CONFIG_ERROR_CODE_DHCP_TIMEOUT;

  /**
   * Jackson writes this string instead of the constant name, so renaming constants does not change
   * the wire format.
   */
  @JsonValue
  public val `value`: String
    get() = when (this) {
      SUBMIT_NETWORK_CONFIG_ERROR_CODE_UNKNOWN -> "B"
      SUBMIT_NETWORK_CONFIG_ERROR_CODE_NOT_CONNECTED -> "C"
      SUBMIT_NETWORK_CONFIG_ERROR_CODE_INVALID_REQUEST -> "D"
      SUBMIT_NETWORK_CONFIG_ERROR_CODE_WRITE_FAILED -> "E"
      SUBMIT_NETWORK_CONFIG_ERROR_CODE_WIFI_SSID_NOT_FOUND -> "F"
      SUBMIT_NETWORK_CONFIG_ERROR_CODE_WIFI_AUTH_FAILED -> "G"
      SUBMIT_NETWORK_CONFIG_ERROR_CODE_DHCP_TIMEOUT -> "H"
    }

  /**
   * Reverse of value; any string outside "B" to "H", including an empty one, throws
   * IllegalArgumentException rather than mapping to UNKNOWN.
   */
  public companion object {
    @JvmStatic
    @JsonCreator
    public fun fromValue(`value`: String): SubmitNetworkConfigErrorCode = when (value) {
        "B" -> SUBMIT_NETWORK_CONFIG_ERROR_CODE_UNKNOWN
        "C" -> SUBMIT_NETWORK_CONFIG_ERROR_CODE_NOT_CONNECTED
        "D" -> SUBMIT_NETWORK_CONFIG_ERROR_CODE_INVALID_REQUEST
        "E" -> SUBMIT_NETWORK_CONFIG_ERROR_CODE_WRITE_FAILED
        "F" -> SUBMIT_NETWORK_CONFIG_ERROR_CODE_WIFI_SSID_NOT_FOUND
        "G" -> SUBMIT_NETWORK_CONFIG_ERROR_CODE_WIFI_AUTH_FAILED
        "H" -> SUBMIT_NETWORK_CONFIG_ERROR_CODE_DHCP_TIMEOUT
        else -> throw IllegalArgumentException("unknown SubmitNetworkConfigErrorCode value: ${value}")
    }
  }
}
