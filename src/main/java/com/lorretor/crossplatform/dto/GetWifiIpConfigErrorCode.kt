package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

enum class GetWifiIpConfigErrorCode {
  GET_WIFI_IP_CONFIG_ERROR_CODE_UNKNOWN,

  GET_WIFI_IP_CONFIG_ERROR_CODE_NOT_CONNECTED,

  GET_WIFI_IP_CONFIG_ERROR_CODE_INVALID_REQUEST,

  GET_WIFI_IP_CONFIG_ERROR_CODE_READ_FAILED,

  GET_WIFI_IP_CONFIG_ERROR_CODE_WIFI_SSID_NOT_FOUND;

  /**
   * Letters run "B" to "F" in declaration order; inserting a constant needs a new letter here and
   * in fromValue so existing mappings stay unchanged.
   */
  @get:JsonValue
  val value: String
    get() = when (this) {
      GET_WIFI_IP_CONFIG_ERROR_CODE_UNKNOWN -> "B"
      GET_WIFI_IP_CONFIG_ERROR_CODE_NOT_CONNECTED -> "C"
      GET_WIFI_IP_CONFIG_ERROR_CODE_INVALID_REQUEST -> "D"
      GET_WIFI_IP_CONFIG_ERROR_CODE_READ_FAILED -> "E"
      GET_WIFI_IP_CONFIG_ERROR_CODE_WIFI_SSID_NOT_FOUND -> "F"
    }

  companion object {
    @JvmStatic
    @JsonCreator
    fun fromValue(`value`: String): GetWifiIpConfigErrorCode = when (value) {
      "B" -> GET_WIFI_IP_CONFIG_ERROR_CODE_UNKNOWN
      "C" -> GET_WIFI_IP_CONFIG_ERROR_CODE_NOT_CONNECTED
      "D" -> GET_WIFI_IP_CONFIG_ERROR_CODE_INVALID_REQUEST
      "E" -> GET_WIFI_IP_CONFIG_ERROR_CODE_READ_FAILED
      "F" -> GET_WIFI_IP_CONFIG_ERROR_CODE_WIFI_SSID_NOT_FOUND
      else -> throw IllegalArgumentException("unknown GetWifiIpConfigErrorCode value: $value")
    }
  }
}
