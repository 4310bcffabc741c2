/*
 * Declares the shape enums that travel as JSON: loop mode, resize slice mode and text block
 * alignment. Each enum pairs a value getter, which Jackson uses to write a constant, with a static
 * fromValue creator used to read it back, so both mappings must change together. Letter codes only
 * have meaning within one enum. "B" means REPEAT in both ShapeLoopMode and ShapeResizeMode, but
 * MIDDLE in ShapeTextBlockAlignment.
 */
package com.lorretor.search.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

class ShapeProto {

  enum class ShapeLoopMode {
    NONE, REPEAT;

    @get:JsonValue
    val value: String
      get() = when (this) {
        NONE -> "A"
        REPEAT -> "B"
      }

    companion object {
      @JvmStatic
      @JsonCreator
      fun fromValue(
        value: String
      ) = when (value) {
        "A" -> NONE
        "B" -> REPEAT
        else -> throw IllegalArgumentException("unknown ShapeLoopMode value: $value")
      }
    }
  }

  class ShapeResizeSliceProto {
    enum class ShapeResizeMode {
      STRETCH, REPEAT;

      @get:JsonValue
      val value: String
        get() = when (this) {
          STRETCH -> "A"
          REPEAT -> "B"
        }

      companion object {
        @JvmStatic
        @JsonCreator
        fun fromValue(
          value: String
        ) = when (value) {
          "A" -> STRETCH
          "B" -> REPEAT
          else -> throw IllegalArgumentException("unknown ShapeResizeMode value: $value")
        }
      }
    }
  }

  class ShapeTextContentProto {
    enum class ShapeTextBlockAlignment {
      START, MIDDLE, END;

      @get:JsonValue
      val value: String
        get() = when (this) {
          START -> "A"
          MIDDLE -> "B"
          END -> "C"
        }

      /**
       * Reads "C" as END. Any code not listed here throws IllegalArgumentException.
       */
      companion object {
        @JvmStatic
        @JsonCreator
        fun fromValue(
          value: String
        ) = when (value) {
          "A" -> START
          "B" -> MIDDLE
          "C" -> END
          else -> throw IllegalArgumentException("unknown ShapeTextBlockAlignment value: $value")
        }
      }
    }
  }
}
