package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

/**
 * The codes do not follow declaration order: TASK_* values take "A" to "C" and "E" to "F", while
 * the ANALYSIS_* values take "G" and "H".
 */
enum class `ReviewProto$TaskStatus` {
  TASK_UNAVAILABLE,
  ANALYSIS_AVAILABLE,
  ANALYSIS_PENDING,
  TASK_AVAILABLE,
  TASK_PENDING,
  TASK_COMPLETED,
  TASK_CANCELLED;

  @JsonValue
  fun getValue(): String =
      when (this) {
        TASK_UNAVAILABLE -> "E"
        ANALYSIS_AVAILABLE -> "G"
        ANALYSIS_PENDING -> "H"
        TASK_AVAILABLE -> "A"
        TASK_PENDING -> "B"
        TASK_COMPLETED -> "C"
        TASK_CANCELLED -> "F"
      }

  companion object {
    @JvmStatic
    @JsonCreator
    fun fromValue(value: String): `ReviewProto$TaskStatus` =
        when (value) {
          "E" -> TASK_UNAVAILABLE
          "G" -> ANALYSIS_AVAILABLE
          "H" -> ANALYSIS_PENDING
          "A" -> TASK_AVAILABLE
          "B" -> TASK_PENDING
          "C" -> TASK_COMPLETED
          "F" -> TASK_CANCELLED
          else -> throw IllegalArgumentException("unknown TaskStatus value: $value")
        }
  }
}
