package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

/**
 * Each code is written to JSON as its one-letter value rather than its enum name.
 */
enum class ForgetSavedWifiNetworkErrorCode(@get:JsonValue val value: String) {
  FORGET_SAVED_WIFI_NETWORK_ERROR_CODE_UNKNOWN ("B"),
  FORGET_SAVED_WIFI_NETWORK_ERROR_CODE_NOT_CONNECTED ("C"),
  FORGET_SAVED_WIFI_NETWORK_ERROR_CODE_INVALID_REQUEST ("D"),
  FORGET_SAVED_WIFI_NETWORK_ERROR_CODE_WRITE_FAILED ("E"),
  ;

  companion object {
    @JvmStatic
    @JsonCreator
    fun fromValue(value: String): ForgetSavedWifiNetworkErrorCode =
      values().firstOrNull { it.value == value } ?: throw IllegalArgumentException(
      "unknown ForgetSavedWifiNetworkErrorCode value: $value")
  }
}
