package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

enum class GetEncryptedPhoneNumberErrorCode {
  CANNOT_LAUNCH,
  NO_NETWORK_CONNECTION,
  /**
  Indicates we could not extract encrypted phone number for unknown reason.
   */
  UNKNOWN;

  /**
   * Serialises as a one-letter code rather than the enum name; codes must stay in step with
   * fromValue.
   */
  @JsonValue
  fun getValue(): String {
    @Suppress("RedundantWhenStatement")
    return when (this) {
      CANNOT_LAUNCH -> "B"
      NO_NETWORK_CONNECTION -> "C"
      UNKNOWN -> "D"
    }
  }

  companion object {
    /**
     * Any code other than "B", "C" or "D" throws IllegalArgumentException instead of mapping to
     * UNKNOWN.
     */
    @JsonCreator
    @JvmStatic
    fun fromValue(value: String): GetEncryptedPhoneNumberErrorCode = when (value) {
      "B" -> CANNOT_LAUNCH
      "C" -> NO_NETWORK_CONNECTION
      "D" -> UNKNOWN
      else -> throw IllegalArgumentException("unknown GetEncryptedPhoneNumberErrorCode value: $value")
    }
  }
}
