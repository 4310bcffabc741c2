package com.lorretor.printproduct.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

public enum class `PrintProductParameterProto$ParameterType` {
  DOCUMENT,
  PRODUCT_SIZE,
  PAGE_SELECT,
  SINGLE_SELECT,
  QUANTITY,
  ADD_ON,
  ;

  /**
   * Each constant is written to JSON as its single-letter code, not its name. Codes are fixed per
   * constant, so reordering constants is harmless but changing a letter is not.
   */
  @get:JsonValue
  public val `value`: String
    get() = when (this) {
      DOCUMENT -> "B"
      PRODUCT_SIZE -> "C"
      PAGE_SELECT -> "D"
      SINGLE_SELECT -> "E"
      QUANTITY -> "F"
      ADD_ON -> "G"
    }

  public companion object {
    /**
     * Reverses the value mapping exactly and throws IllegalArgumentException for any other string,
     * including an empty one.
     */
    @JvmStatic
    @JsonCreator
    public fun fromValue(`value`: String): `PrintProductParameterProto$ParameterType` = when (value) {
      "B" -> DOCUMENT
      "C" -> PRODUCT_SIZE
      "D" -> PAGE_SELECT
      "E" -> SINGLE_SELECT
      "F" -> QUANTITY
      "G" -> ADD_ON
      else -> throw IllegalArgumentException("unknown ParameterType value: $value")
    }
  }
}
