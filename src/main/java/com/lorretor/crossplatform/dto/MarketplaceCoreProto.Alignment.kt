package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

/**
 * Jackson writes each constant as a one-letter code, not its name, so renaming or reordering
 * constants leaves the JSON unchanged.
 */
enum class Alignment() {
    START,
    CENTER,
    END;

    @JsonValue
    fun getValue(): String {
      return when (this) {
        START -> "B"
        CENTER -> "C"
        END -> "D"
      }
    }

    companion object {
      @JsonCreator
      @JvmStatic
      fun fromValue(`value`: String): Alignment {
        return when (`value`) {
          "B" -> START
          "C" -> CENTER
          "D" -> END
          else -> throw IllegalArgumentException("unknown Alignment value: " +
              "${`value`}")
        }
      }
    }
  }
