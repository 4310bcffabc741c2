package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

enum class DisconnectFromDeviceErrorCode {
  DISCONNECT_FROM_DEVICE_ERROR_CODE_UNKNOWN,
  DISCONNECT_FROM_DEVICE_ERROR_CODE_DISCONNECT_FAILED;

  /**
   * Wire values start at "B"; they must stay in step with fromValue, or values stop
   * round-tripping.
   */
  @JsonValue
  fun getValue(): String {
    return when (this) {
      DISCONNECT_FROM_DEVICE_ERROR_CODE_UNKNOWN -> "B"
      DISCONNECT_FROM_DEVICE_ERROR_CODE_DISCONNECT_FAILED -> "C"
    }
  }

  companion object {
    @JsonCreator
    @JvmStatic
    fun fromValue(value: String): DisconnectFromDeviceErrorCode {
      // Any string outside the mapped set throws rather than falling back to UNKNOWN.
      return when (value) {
        "B" -> DISCONNECT_FROM_DEVICE_ERROR_CODE_UNKNOWN
        "C" -> DISCONNECT_FROM_DEVICE_ERROR_CODE_DISCONNECT_FAILED
        else -> throw IllegalArgumentException("unknown DisconnectFromDeviceErrorCode value: $value")
      }
    }
  }
}
