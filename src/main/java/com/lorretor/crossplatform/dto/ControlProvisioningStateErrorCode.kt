package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

enum class ControlProvisioningStateErrorCode {
  CONTROL_PROVISIONING_STATE_ERROR_CODE_UNKNOWN,
  CONTROL_PROVISIONING_STATE_ERROR_CODE_NOT_CONNECTED,
  CONTROL_PROVISIONING_STATE_ERROR_CODE_INVALID_ACTION,
  CONTROL_PROVISIONING_STATE_ERROR_CODE_WRITE_FAILED;

  @get:JsonValue
  val value: String
    get() = when (this) {
      // These short wire strings are the JSON form; renaming a constant is safe, changing a string
      // breaks peers.
      CONTROL_PROVISIONING_STATE_ERROR_CODE_UNKNOWN -> "B"
      CONTROL_PROVISIONING_STATE_ERROR_CODE_NOT_CONNECTED -> "C"
      CONTROL_PROVISIONING_STATE_ERROR_CODE_INVALID_ACTION -> "D"
      CONTROL_PROVISIONING_STATE_ERROR_CODE_WRITE_FAILED -> "E"
    }

  companion object {
    @JvmStatic
    @JsonCreator
    fun fromValue(value: String) = when (value) {
      "B" -> CONTROL_PROVISIONING_STATE_ERROR_CODE_UNKNOWN
      "C" -> CONTROL_PROVISIONING_STATE_ERROR_CODE_NOT_CONNECTED
      "D" -> CONTROL_PROVISIONING_STATE_ERROR_CODE_INVALID_ACTION
      "E" -> CONTROL_PROVISIONING_STATE_ERROR_CODE_WRITE_FAILED
      else -> throw IllegalArgumentException("unknown ControlProvisioningStateErrorCode value: $value")
    }
  }
}
