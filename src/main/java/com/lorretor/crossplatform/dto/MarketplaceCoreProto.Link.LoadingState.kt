/*
 * Loading states mapped to one-letter Jackson codes; getValue and fromValue must stay mirror
 * images of each other.
 */
package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

enum class LoadingState() {
      DISCOVER,
      ITEM,
      LESSON_TEMPLATE_ITEM,
      PORTFOLIO,
      SEARCH,
      BLANK,
      OVERLAY;

      /**
       * Codes need not follow declaration order: LESSON_TEMPLATE_ITEM, third in the list, writes
       * "H", while PORTFOLIO writes "D".
       */
      @JsonValue
      fun getValue(): String {
        return when (this) {
          DISCOVER -> "B"
          ITEM -> "C"
          LESSON_TEMPLATE_ITEM -> "H"
          PORTFOLIO -> "D"
          SEARCH -> "E"
          BLANK -> "F"
          OVERLAY -> "G"
        }
      }

      companion object {
        @JsonCreator
        @JvmStatic
        fun fromValue(`value`: String): LoadingState {
          // A new constant makes getValue fail to compile until it is mapped, but this string
          // match needs its entry added by hand; unknown codes throw.
          return when (`value`) {
            "B" -> DISCOVER
            "C" -> ITEM
            "H" -> LESSON_TEMPLATE_ITEM
            "D" -> PORTFOLIO
            "E" -> SEARCH
            "F" -> BLANK
            "G" -> OVERLAY
            else -> throw IllegalArgumentException("unknown LoadingState value: ${`value`}")
          }
        }
      }
    }
