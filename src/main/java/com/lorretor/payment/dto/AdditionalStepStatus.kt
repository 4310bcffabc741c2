/*
 * Maps each additional-step status to a one-letter wire code and back: Jackson writes the code
 * through the value getter and reads it through fromValue. The two mappings must stay exact
 * inverses.
 */
package com.lorretor.payment.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

enum class AdditionalStepStatus : java.io.Serializable {
  ADDITIONAL_STEP_ATTEMPTED,

  ADDITIONAL_STEP_CREATED,

  ADDITIONAL_STEP_FAILED,

  ADDITIONAL_STEP_SUCCESSFUL,

  ADDITIONAL_STEP_ABANDONED;

  val value: kotlin.String
    @JsonValue
    get() =
        when (this) {
          ADDITIONAL_STEP_ATTEMPTED -> "B"
          ADDITIONAL_STEP_CREATED -> "C"
          ADDITIONAL_STEP_FAILED -> "E"
          ADDITIONAL_STEP_SUCCESSFUL -> "F"
          ADDITIONAL_STEP_ABANDONED -> "G"
        }

  companion object {
    @JvmStatic
    @JsonCreator
    fun fromValue(value: kotlin.String): AdditionalStepStatus {
      // Matching is exact and case-sensitive. For example, "F" gives ADDITIONAL_STEP_SUCCESSFUL,
      // while "D" or "f" throws IllegalArgumentException.
      return when (value) {
        "B" -> ADDITIONAL_STEP_ATTEMPTED
        "C" -> ADDITIONAL_STEP_CREATED
        "E" -> ADDITIONAL_STEP_FAILED
        "F" -> ADDITIONAL_STEP_SUCCESSFUL
        "G" -> ADDITIONAL_STEP_ABANDONED
        else -> throw IllegalArgumentException("unknown AdditionalStepStatus value: $value")
      }
    }
  }
}
