package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

/**
 * Statuses use letters "A" to "E" in declaration order. The codes are fixed, so a new status needs
 * a new letter rather than a shifted one.
 */
enum class `ReviewProto$ReviewStatus` {
  REVIEW_PENDING,
  REVIEW_APPROVED,
  REVIEW_REJECTED,
  REVIEW_FAILED,
  REVIEW_CANCELLED;

  @JsonValue
  fun getValue(): String =
      when (this) {
        REVIEW_PENDING -> "A"
        REVIEW_APPROVED -> "B"
        REVIEW_REJECTED -> "C"
        REVIEW_FAILED -> "D"
        REVIEW_CANCELLED -> "E"
      }

  companion object {
    @JvmStatic
    @JsonCreator
    fun fromValue(value: String): `ReviewProto$ReviewStatus` =
        when (value) {
          "A" -> REVIEW_PENDING
          "B" -> REVIEW_APPROVED
          "C" -> REVIEW_REJECTED
          "D" -> REVIEW_FAILED
          "E" -> REVIEW_CANCELLED
          else -> throw IllegalArgumentException("unknown ReviewStatus value: $value")
        }
  }
}
