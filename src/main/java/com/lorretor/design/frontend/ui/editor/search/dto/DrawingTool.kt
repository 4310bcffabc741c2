/*
 * Maps each drawing tool to a one-letter wire code. Jackson serializes through the value getter
 * and deserializes through fromValue, which throws IllegalArgumentException for any code other
 * than "B" to "E".
 */
package com.lorretor.design.frontend.ui.editor.search.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

public enum class DrawingTool(
  value: String,
) {
  PEN("B"),
  MARKER("C"),
  HIGHLIGHTER("D"),
  ERASER("E"),
  ;

  @get:JsonValue
  public val `value`: String

  init {
    this.value = value
  }

  public companion object {
    @JvmStatic
    @JsonCreator
    public fun fromValue(`value`: String): DrawingTool = when (value) {
      "B" -> PEN
      "C" -> MARKER
      "D" -> HIGHLIGHTER
      "E" -> ERASER
      else -> throw IllegalArgumentException("unknown DrawingTool value: ${value}")
    }
  }
}
