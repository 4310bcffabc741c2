/*
 * Maps each chart point marker shape to a one-letter code, which Jackson writes as the JSON value
 * and reads back through fromValue.
 */
package com.lorretor.document.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

public enum class ChartPointMarkerShape(
  private val value: String,
) {
  CIRCLE("A"),
  SQUARE("B"),
  DIAMOND("C"),
  TRIANGLE("D"),
  STAR("E"),
  ;

  @JsonValue
  public fun getValue(): String = value

  public companion object {
    /**
     * Inverse of getValue: any code other than the five listed, including a lowercase letter,
     * throws IllegalArgumentException.
     */
    @JsonCreator
    @JvmStatic
    public fun fromValue(value: String): ChartPointMarkerShape = when (value) {
        "A" -> CIRCLE
        "B" -> SQUARE
        "C" -> DIAMOND
        "D" -> TRIANGLE
        "E" -> STAR
        else -> throw IllegalArgumentException("unknown ChartPointMarkerShape value: $value")
    }
  }
}
