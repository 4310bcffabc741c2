/*
 * Maps each display mode to a one-letter JSON code and back. Jackson writes the letter from
 * getValue and reads it through fromValue, so both mappings must change together.
 */
package com.lorretor.document.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

enum class ItemDisplay {
  BLOCK,
  INLINE_BLOCK,
  INLINE;

  @JsonValue
  fun getValue(): String {
        when (this) {
            BLOCK -> {
                return "A"
            }
            INLINE_BLOCK -> {
                return "B"
            }
            INLINE -> {
                return "C"
            }
        }
    }

  companion object {
    @JvmStatic
    @JsonCreator
    fun fromValue(value: String): ItemDisplay {
        // Any other string, including empty or lower-case, throws, so deserialization fails rather
        // than defaulting.
        return when (value) {
            "A" -> BLOCK
            "B" -> INLINE_BLOCK
            "C" -> INLINE
            else -> throw IllegalArgumentException("unknown ItemDisplay value: $value")
        }
    }
  }
}
