package com.lorretor.subscription.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

/**
 * Written to JSON as "B", "C" or "D" rather than by name.
 */
enum class DelinquencyStatus {
        NONE,
        IN_GRACE,
        PAST_GRACE,
        ;

        @JsonValue
        fun getValue(): String = when(this) {
          NONE -> "B"
          IN_GRACE -> "C"
          PAST_GRACE -> "D"
        }

        companion object {
          @JsonCreator
          @JvmStatic
          fun fromValue(value: String): DelinquencyStatus = when(value) {
            "B" -> NONE
            "C" -> IN_GRACE
            "D" -> PAST_GRACE
            else -> throw IllegalArgumentException("unknown DelinquencyStatus value: $value")
          }
        }
      }
