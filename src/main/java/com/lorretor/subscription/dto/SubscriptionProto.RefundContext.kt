package com.lorretor.subscription.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

/**
 * The codes are not contiguous: SUPPORT is "B" and CONSOLIDATION is "E".
 */
enum class RefundContext {
      SUPPORT,
      CONSOLIDATION,
      ;

      @JsonValue
      fun getValue(): String = when(this) {
        SUPPORT -> "B"
        CONSOLIDATION -> "E"
      }

      companion object {
        @JsonCreator
        @JvmStatic
        fun fromValue(value: String): RefundContext = when(value) {
          "B" -> SUPPORT
          "E" -> CONSOLIDATION
          else -> throw IllegalArgumentException("unknown RefundContext value: $value")
        }
      }
    }
