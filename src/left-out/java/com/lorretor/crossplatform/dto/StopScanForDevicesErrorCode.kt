package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

public enum class StopScanForDevicesErrorCode {
  STOP_SCAN_FOR_DEVICES_ERROR_CODE_UNKNOWN;

  /**
   * Serialized as the short code, not the constant name; getter and fromValue must stay in step.
   */
  @JsonValue
  public val `value`: String
    get() = when (this) {
      STOP_SCAN_FOR_DEVICES_ERROR_CODE_UNKNOWN -> "B"
    }

  public companion object {
    /**
     * Any string other than "B" throws IllegalArgumentException, which fails deserialization.
     */
    @JvmStatic
    @JsonCreator
    public fun fromValue(`value`: String): StopScanForDevicesErrorCode = when (value) {
        "B" -> STOP_SCAN_FOR_DEVICES_ERROR_CODE_UNKNOWN
        else -> throw IllegalArgumentException("unknown StopScanForDevicesErrorCode value: ${value}")
    }
  }
}
