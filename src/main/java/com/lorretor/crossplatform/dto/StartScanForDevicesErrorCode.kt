package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

enum class StartScanForDevicesErrorCode {
  START_SCAN_FOR_DEVICES_ERROR_CODE_UNKNOWN,

  START_SCAN_FOR_DEVICES_ERROR_CODE_BLUETOOTH_PERMISSION_DENIED,

  START_SCAN_FOR_DEVICES_ERROR_CODE_BLUETOOTH_UNAVAILABLE,

  START_SCAN_FOR_DEVICES_ERROR_CODE_BLUETOOTH_POWERED_OFF,

  START_SCAN_FOR_DEVICES_ERROR_CODE_SCAN_FAILED;

  @get:JsonValue
  val `value`: String
    get() = when(this) {
        // These short codes are what goes on the wire; they must stay in step with fromValue below
        // or a value will not survive a round trip.
        START_SCAN_FOR_DEVICES_ERROR_CODE_UNKNOWN -> "B"
        START_SCAN_FOR_DEVICES_ERROR_CODE_BLUETOOTH_PERMISSION_DENIED -> "C"
        START_SCAN_FOR_DEVICES_ERROR_CODE_BLUETOOTH_UNAVAILABLE -> "D"
        START_SCAN_FOR_DEVICES_ERROR_CODE_BLUETOOTH_POWERED_OFF -> "E"
        START_SCAN_FOR_DEVICES_ERROR_CODE_SCAN_FAILED -> "F"

    }

  companion object {
    @JvmStatic
    @JsonCreator
    fun fromValue(`value`: String): StartScanForDevicesErrorCode = when(value) {
        "B" -> START_SCAN_FOR_DEVICES_ERROR_CODE_UNKNOWN
        "C" -> START_SCAN_FOR_DEVICES_ERROR_CODE_BLUETOOTH_PERMISSION_DENIED
        "D" -> START_SCAN_FOR_DEVICES_ERROR_CODE_BLUETOOTH_UNAVAILABLE
        "E" -> START_SCAN_FOR_DEVICES_ERROR_CODE_BLUETOOTH_POWERED_OFF
        "F" -> START_SCAN_FOR_DEVICES_ERROR_CODE_SCAN_FAILED
        else -> throw IllegalArgumentException("unknown StartScanForDevicesErrorCode value: $value")
    }
  }
}
