/*
 * Serializes 3-D Secure states as the codes "B" to "E" and parses them back. getValue and
 * fromValue mirror each other, so any change to a code must be made in both.
 */
package com.lorretor.payment.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

enum class ThreeDSecureStatus {
  THREEDSECURE_REQUIRED,
  THREEDSECURE_SUCCESS,
  THREEDSECURE_FAILED,
  THREEDSECURE_ABANDONED;

  /**
   * The when has no else, so every constant is forced to have a code.
   */
  @JsonValue
  fun getValue(): String = when (this) {
    THREEDSECURE_REQUIRED -> "B"
    THREEDSECURE_SUCCESS -> "C"
    THREEDSECURE_FAILED -> "D"
    THREEDSECURE_ABANDONED -> "E"
  }

  companion object {
    /**
     * For example, "D" returns THREEDSECURE_FAILED; codes outside "B" to "E" throw
     * IllegalArgumentException.
     */
    @JvmStatic
    @JsonCreator
    fun fromValue(value: String): ThreeDSecureStatus = when (value) {
      "B" -> THREEDSECURE_REQUIRED
      "C" -> THREEDSECURE_SUCCESS
      "D" -> THREEDSECURE_FAILED
      "E" -> THREEDSECURE_ABANDONED
      else -> throw IllegalArgumentException("unknown ThreeDSecureStatus value: $value")
    }
  }
}
