/*
 * Maps each AI generation tab to a one-letter wire code. Jackson writes the code through the value
 * getter and reads it back through fromValue, which rejects any other string.
 */
package com.lorretor.design.frontend.ui.editor.search.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

/**
 * AI Generation tab type.
 */
public enum class AiGenerationTab(
  value: String,
) {
  /**
   * Image tab.
   */
  IMAGE("B"),
  /**
   * Video tab.
   */
  VIDEO("C"),
  /**
   * Graphic tab.
   */
  GRAPHIC("D"),
  /**
   * Shape tab.
   */
  SHAPE("E"),
  /**
   * Scene tab.
   */
  SCENE("F"),
  ;

  /**
   * Serialized in place of the constant name, so VIDEO is written as "C".
   */
  @get:JsonValue
  public val `value`: String

  init {
    this.value = value
  }

  public companion object {
    @JvmStatic
    @JsonCreator
    public fun fromValue(`value`: String): AiGenerationTab = when (value) {
      "B" -> IMAGE
      "C" -> VIDEO
      "D" -> GRAPHIC
      "E" -> SHAPE
      "F" -> SCENE
      else -> throw IllegalArgumentException("unknown AiGenerationTab value: ${value}")
    }
  }
}
