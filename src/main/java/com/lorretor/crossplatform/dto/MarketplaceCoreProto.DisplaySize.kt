package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

/**
 * Codes start at "A" here, unlike the sibling enums, which start at "B".
 */
enum class DisplaySize() {
    SMALL,
    LARGE,
    LARGE_VERTICAL;

    @JsonValue
    fun getValue(): String {
      return when (this) {
        SMALL -> "A"
        LARGE -> "B"
        LARGE_VERTICAL -> "C"
      }
    }

    companion object {
      @JsonCreator
      @JvmStatic
      fun fromValue(`value`: String): DisplaySize {
        return when (`value`) {
          "A" -> SMALL
          "B" -> LARGE
          "C" -> LARGE_VERTICAL
          else -> throw IllegalArgumentException("unknown DisplaySize value: " +
              "${`value`}")
        }
      }
    }
  }
