/*
 * Maps each direction to a one-letter string, which Jackson writes via the value getter and reads
 * back through fromValue.
 */
package com.lorretor.document.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

enum class ElbowedLineGuideProtoElbowedLineGuideDirection {
  HORIZONTAL,
  VERTICAL,
  ;

  @get:JsonValue
  val `value`: String
      get() = when (this) {
      HORIZONTAL -> "A"
      VERTICAL -> "B"
  }

  companion object {
    /**
     * Inverse of value: any other string, including lowercase letters, throws
     * IllegalArgumentException.
     */
    @JvmStatic
    @JsonCreator
    fun fromValue(`value`: String): ElbowedLineGuideProtoElbowedLineGuideDirection = when(value) {
      "A" -> HORIZONTAL
      "B" -> VERTICAL
      else -> throw IllegalArgumentException("unknown ElbowedLineGuideDirection value: $value")
    }
  }
}
