package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

enum class GetSavedWifiNetworksErrorCode {
  GET_SAVED_WIFI_NETWORKS_ERROR_CODE_UNKNOWN,

  GET_SAVED_WIFI_NETWORKS_ERROR_CODE_NOT_CONNECTED,

  GET_SAVED_WIFI_NETWORKS_ERROR_CODE_READ_FAILED;

  /**
   * The wire form is a single letter; "A" is never produced, so the letters start at "B". Changing
   * a letter breaks the other side of the bridge.
   */
  @get:JsonValue
  val value: String
    get() = when (this) {
      GET_SAVED_WIFI_NETWORKS_ERROR_CODE_UNKNOWN -> "B"
      GET_SAVED_WIFI_NETWORKS_ERROR_CODE_NOT_CONNECTED -> "C"
      GET_SAVED_WIFI_NETWORKS_ERROR_CODE_READ_FAILED -> "D"
    }

  companion object {
    @JvmStatic
    @JsonCreator
    fun fromValue(`value`: String): GetSavedWifiNetworksErrorCode = when (value) {
      "B" -> GET_SAVED_WIFI_NETWORKS_ERROR_CODE_UNKNOWN
      "C" -> GET_SAVED_WIFI_NETWORKS_ERROR_CODE_NOT_CONNECTED
      "D" -> GET_SAVED_WIFI_NETWORKS_ERROR_CODE_READ_FAILED
      else -> throw IllegalArgumentException("unknown GetSavedWifiNetworksErrorCode value: $value")
    }
  }
}
