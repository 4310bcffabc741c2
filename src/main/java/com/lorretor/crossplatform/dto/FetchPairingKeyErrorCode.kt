package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

enum class FetchPairingKeyErrorCode {
  FETCH_PAIRING_KEY_ERROR_CODE_UNKNOWN,
  FETCH_PAIRING_KEY_ERROR_CODE_NOT_CONNECTED,
  FETCH_PAIRING_KEY_ERROR_CODE_READ_FAILED,
  FETCH_PAIRING_KEY_ERROR_CODE_DECRYPT_FAILED,
  FETCH_PAIRING_KEY_ERROR_CODE_CLOUD_UNREACHABLE,
  FETCH_PAIRING_KEY_ERROR_CODE_KEY_GENERATION_FAILED;

  /**
   * Wire values run "B" to "G" in declaration order; a new entry needs a new letter here and in
   * fromValue, or the when stops compiling.
   */
  @JsonValue
  fun getValue(): String {
    return when (this) {
      FETCH_PAIRING_KEY_ERROR_CODE_UNKNOWN -> "B"
      FETCH_PAIRING_KEY_ERROR_CODE_NOT_CONNECTED -> "C"
      FETCH_PAIRING_KEY_ERROR_CODE_READ_FAILED -> "D"
      FETCH_PAIRING_KEY_ERROR_CODE_DECRYPT_FAILED -> "E"
      FETCH_PAIRING_KEY_ERROR_CODE_CLOUD_UNREACHABLE -> "F"
      FETCH_PAIRING_KEY_ERROR_CODE_KEY_GENERATION_FAILED -> "G"
    }
  }

  companion object {
    @JsonCreator
    @JvmStatic
    fun fromValue(value: String): FetchPairingKeyErrorCode {
      // Unmapped strings throw, so a peer sending a newer code fails deserialization instead of
      // yielding UNKNOWN.
      return when (value) {
        "B" -> FETCH_PAIRING_KEY_ERROR_CODE_UNKNOWN
        "C" -> FETCH_PAIRING_KEY_ERROR_CODE_NOT_CONNECTED
        "D" -> FETCH_PAIRING_KEY_ERROR_CODE_READ_FAILED
        "E" -> FETCH_PAIRING_KEY_ERROR_CODE_DECRYPT_FAILED
        "F" -> FETCH_PAIRING_KEY_ERROR_CODE_CLOUD_UNREACHABLE
        "G" -> FETCH_PAIRING_KEY_ERROR_CODE_KEY_GENERATION_FAILED
        else -> throw IllegalArgumentException("unknown FetchPairingKeyErrorCode value: $value")
      }
    }
  }
}
