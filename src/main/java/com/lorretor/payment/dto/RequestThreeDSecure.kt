/*
 * Converts the four request options to one-letter codes and back. Jackson uses getValue when
 * writing and fromValue when reading.
 */
package com.lorretor.payment.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

enum class RequestThreeDSecure {
  YES,
  NO,
  PREFERRED_NO,
  PREFERRED_YES;

  @JsonValue
  fun getValue(): String = when (this) {
    YES -> "B"
    NO -> "C"
    PREFERRED_NO -> "D"
    PREFERRED_YES -> "E"
  }

  companion object {
    /**
     * Only the exact codes "B" to "E" map back to a constant; any other string throws
     * IllegalArgumentException.
     */
    @JvmStatic
    @JsonCreator
    fun fromValue(value: String): RequestThreeDSecure = when (value) {
      "B" -> YES
      "C" -> NO
      "D" -> PREFERRED_NO
      "E" -> PREFERRED_YES
      else -> throw IllegalArgumentException("unknown RequestThreeDSecure value: $value")
    }
  }
}
