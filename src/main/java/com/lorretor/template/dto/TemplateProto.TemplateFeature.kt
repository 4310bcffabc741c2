package com.lorretor.template.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

enum class TemplateFeature {
  /**
   * The design has video content.
   */
  VIDEO,
  /**
   * The design has audio content.
   */
  AUDIO,
  /**
   * The design has text effects from set 1.
   */
  TEXT_EFFECTS_SET_1,
  /**
   * The design has text effects from set 2.
   */
  TEXT_EFFECTS_SET_2,
  /**
   * The design has text effects from set 3.
   */
  TEXT_EFFECTS_SET_3,
  /**
   * The design has page animations from set 1.
   */
  PAGE_ANIMATION,
  /**
   * The design has page animations from set 2.
   */
  PAGE_ANIMATION_SET_2,
  /**
   * The design has page animations from set 3.
   */
  PAGE_ANIMATION_SET_3,
  /**
   * The design has page animations from set 4.
   */
  PAGE_ANIMATION_SET_4,
  /**
   * The design has element animations from set 1.
   */
  ELEMENT_ANIMATION_SET_1,
  /**
   * The design has lines.
   */
  LINES,
  /**
   * The design has line connections.
   */
  LINE_CONNECTIONS,
  /**
   * The design has elbow lines.
   */
  LINE_ELBOWS,
  /**
   * The design has line text.
   */
  LINE_TEXT,
  /**
   * The design has charts.
   */
  INFOGRAPHIC_CHART,
  /**
   * The design has tables.
   */
  TABLES,
  /**
   * The design has elements with corner rounding.
   */
  SHAPE_CORNER_ROUNDING,
  /**
   * The design has lines, frames or shapes that are hollow.
   */
  SHAPE_STROKE,
  /**
   * The design has shapes with text nested inside.
   */
  SHAPE_TEXT,
  /**
   * The design has element action groups in use.
   */
  ACTION_GROUPS,
  /**
   * The design has whiteboard content.
   */
  WHITEBOARD;

  /**
   * Codes are not in declaration order: TEXT_EFFECTS_SET_3 writes "O" and LINE_TEXT writes "U",
   * although both are declared near related constants. Letters "A" through "U" are all taken, so a
   * new feature needs "V". The getter and fromValue must change together.
   */
  @get:JsonValue
  val value: String
    get() = when(this) {
      VIDEO -> "A"

      AUDIO -> "B"

      TEXT_EFFECTS_SET_1 -> "C"

      TEXT_EFFECTS_SET_2 -> "E"

      TEXT_EFFECTS_SET_3 -> "O"

      PAGE_ANIMATION -> "D"

      PAGE_ANIMATION_SET_2 -> "F"

      PAGE_ANIMATION_SET_3 -> "N"

      PAGE_ANIMATION_SET_4 -> "P"

      ELEMENT_ANIMATION_SET_1 -> "I"

      LINES -> "G"

      LINE_CONNECTIONS -> "Q"

      LINE_ELBOWS -> "R"

      LINE_TEXT -> "U"

      INFOGRAPHIC_CHART -> "H"

      TABLES -> "J"

      SHAPE_CORNER_ROUNDING -> "K"

      SHAPE_STROKE -> "L"

      SHAPE_TEXT -> "M"

      ACTION_GROUPS -> "S"

      WHITEBOARD -> "T"
    }

  companion object {
    /**
     * Cases are in letter order; an unmapped code throws IllegalArgumentException, so a newer
     * feature letter breaks reading the whole value.
     */
    @JvmStatic
    @JsonCreator
    fun fromValue(value: String): TemplateFeature = when(value) {
      "A" -> VIDEO

      "B" -> AUDIO

      "C" -> TEXT_EFFECTS_SET_1

      "D" -> PAGE_ANIMATION

      "E" -> TEXT_EFFECTS_SET_2

      "F" -> PAGE_ANIMATION_SET_2

      "G" -> LINES

      "H" -> INFOGRAPHIC_CHART

      "I" -> ELEMENT_ANIMATION_SET_1

      "J" -> TABLES

      "K" -> SHAPE_CORNER_ROUNDING

      "L" -> SHAPE_STROKE

      "M" -> SHAPE_TEXT

      "N" -> PAGE_ANIMATION_SET_3

      "O" -> TEXT_EFFECTS_SET_3

      "P" -> PAGE_ANIMATION_SET_4

      "Q" -> LINE_CONNECTIONS

      "R" -> LINE_ELBOWS

      "S" -> ACTION_GROUPS

      "T" -> WHITEBOARD

      "U" -> LINE_TEXT

      else -> throw IllegalArgumentException("unknown TemplateFeature value: " + value)
    }
  }
}
