/*
 * Turns each review status into its one-letter JSON code and back, "A" to "D" in declaration
 * order; fromValue matches case-sensitively, so "a" throws IllegalArgumentException.
 */
package com.lorretor.template.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

// Values of the templateReviewStatus
enum class ReviewStatus {
  PENDING_REVIEW,
  APPROVED,
  REJECTED,
  UNNECESSARY;

  @get:JsonValue
  val value: String
    get() = when(this) {
      PENDING_REVIEW -> "A"

      APPROVED -> "B"

      REJECTED -> "C"

      UNNECESSARY -> "D"
    }

  companion object {
    @JvmStatic
    @JsonCreator
    fun fromValue(value: String): ReviewStatus = when(value) {
      "A" -> PENDING_REVIEW

      "B" -> APPROVED

      "C" -> REJECTED

      "D" -> UNNECESSARY

      else -> throw IllegalArgumentException("unknown ReviewStatus value: " + value)
    }
  }
}
