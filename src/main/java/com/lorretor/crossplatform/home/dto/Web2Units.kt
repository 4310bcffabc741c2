package com.lorretor.crossplatform.home.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

enum class `DocumentNavigationProto$Web2Units` {
  /**
   * Centimeters unit
   **/
  CENTIMETERS,

  /**
   * Inches unit
   **/
  INCHES,

  /**
   * Millimeters unit
   **/
  MILLIMETERS,

  /**
   * Pixels unit
   **/
  PIXELS;

  /**
   * Codes are written and read by position letter, so renaming a constant is safe but changing a
   * letter breaks the wire format.
   */
  @get:JsonValue
  val `value`: String
    get() = when (this) {
            CENTIMETERS -> "A"
            INCHES -> "B"
            MILLIMETERS -> "C"
            PIXELS -> "D"
        }

  /**
   * Unknown codes throw IllegalArgumentException instead of mapping to a default unit.
   */
  companion object {
    @JvmStatic
    @JsonCreator
    fun fromValue(`value`: String) = when (`value`) {
            "A" -> CENTIMETERS
            "B" -> INCHES
            "C" -> MILLIMETERS
            "D" -> PIXELS
            else -> throw IllegalArgumentException("unknown Web2Units value: " + `value`)
        }
  }
}
