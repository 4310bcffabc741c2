package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

enum class `CastSetupProto$ResetNetworkConfigurationErrorCode` {
  RESET_NETWORK_CONFIGURATION_ERROR_CODE_UNKNOWN,
  RESET_NETWORK_CONFIGURATION_ERROR_CODE_NOT_CONNECTED,
  RESET_NETWORK_CONFIGURATION_ERROR_CODE_WRITE_FAILED;

  /**
   * As with other error codes, mapping starts at "B"; "A" is never written or accepted.
   */
  @JsonValue
  fun getValue(): String = when (this) {
    RESET_NETWORK_CONFIGURATION_ERROR_CODE_UNKNOWN -> "B"
    RESET_NETWORK_CONFIGURATION_ERROR_CODE_NOT_CONNECTED -> "C"
    RESET_NETWORK_CONFIGURATION_ERROR_CODE_WRITE_FAILED -> "D"
  }

  companion object {
    /**
     * An unrecognized code throws IllegalArgumentException; there is no fallback to UNKNOWN.
     */
    @JsonCreator
    @JvmStatic
    fun fromValue(`value`: String): `CastSetupProto$ResetNetworkConfigurationErrorCode` = when (value) {
      "B" -> RESET_NETWORK_CONFIGURATION_ERROR_CODE_UNKNOWN
      "C" -> RESET_NETWORK_CONFIGURATION_ERROR_CODE_NOT_CONNECTED
      "D" -> RESET_NETWORK_CONFIGURATION_ERROR_CODE_WRITE_FAILED
      else -> throw IllegalArgumentException("unknown ResetNetworkConfigurationErrorCode value:" +
          " $value")
    }
  }
}
