/*
 * Maps each interpolation mode to a one-letter JSON code and back, so Jackson writes and reads the
 * code instead of the constant name.
 */
package com.lorretor.document.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

public enum class InterpolationMode {
  LINEAR,
  SINE,
  CUBIC_IN,
  CUBIC_OUT,
  ;

  @get:JsonValue
  public val `value`: String
    get() = when (this) {
      LINEAR -> "A"
      SINE -> "B"
      CUBIC_IN -> "C"
      CUBIC_OUT -> "D"
    }

  public companion object {
    /**
     * An unknown code throws IllegalArgumentException rather than returning null.
     */
    @JsonCreator
    @JvmStatic
    public fun fromValue(`value`: String): InterpolationMode = when (value) {
      "A" -> LINEAR
      "B" -> SINE
      "C" -> CUBIC_IN
      "D" -> CUBIC_OUT
      else -> throw IllegalArgumentException("unknown InterpolationMode value: $value")
    }
  }
}
