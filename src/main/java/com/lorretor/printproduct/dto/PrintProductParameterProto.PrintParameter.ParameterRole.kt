package com.lorretor.printproduct.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

/**
 * Defines the Parameter role.
 *
 * This enum contains the values: DOCUMENT, PRODUCT_SIZE, PAGE_SELECT, QUANTITY and ADD_ON.
 */
public enum class `PrintProductParameterProto$PrintParameter$ParameterRole` {
  DOCUMENT,
  PRODUCT_SIZE,
  PAGE_SELECT,
  QUANTITY,
  ADD_ON,
  ;

  /**
   * These codes differ from ParameterType's: QUANTITY is "E" here but "F" there. Never convert
   * between the two enums by code.
   */
  @get:JsonValue
  public val `value`: String
    get() = when (this) {
      DOCUMENT -> "B"
      PRODUCT_SIZE -> "C"
      PAGE_SELECT -> "D"
      QUANTITY -> "E"
      ADD_ON -> "F"
    }

  public companion object {
    /**
     * Any string outside "B".."F" throws, so an unknown role fails the whole JSON read instead of
     * becoming null.
     */
    @JvmStatic
    @JsonCreator
    public fun fromValue(`value`: String): `PrintProductParameterProto$PrintParameter$ParameterRole` = when (value) {
      "B" -> DOCUMENT
      "C" -> PRODUCT_SIZE
      "D" -> PAGE_SELECT
      "E" -> QUANTITY
      "F" -> ADD_ON
      else -> throw IllegalArgumentException("unknown ParameterRole value: $value")
    }
  }
}
