/*
 * Maps three writing directions to single-letter JSON codes and back, so the enum is written and
 * read as A, B or C instead of its constant names.
 */
package com.lorretor.document.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

enum class WritingMode {
  HORIZONTAL_TB,
  VERTICAL_RL,
  VERTICAL_LR;

  @get:JsonValue
  val value: String
    get() = when (this) {
      HORIZONTAL_TB -> "A"
      VERTICAL_RL -> "B"
      VERTICAL_LR -> "C"
    }

  companion object {
    @JvmStatic
    @JsonCreator
    fun fromValue(value: String): WritingMode {
      // Matching is exact, so lowercase "a" or any other string throws IllegalArgumentException.
      return when(value) {
        "A" -> HORIZONTAL_TB
        "B" -> VERTICAL_RL
        "C" -> VERTICAL_LR
        else -> throw IllegalArgumentException("unknown WritingMode value: $value")
      }
    }
  }
}
