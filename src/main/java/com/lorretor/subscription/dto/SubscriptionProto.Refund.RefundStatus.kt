package com.lorretor.subscription.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

/**
 * Wire codes start at "B"; keep them unique and in sync with fromValue.
 */
enum class RefundStatus {
        PENDING,
        SUCCESSFUL,
        FAILED,
        ;

        @JsonValue
        fun getValue(): String = when(this) {
          PENDING -> "B"
          SUCCESSFUL -> "C"
          FAILED -> "D"
        }

        companion object {
          @JsonCreator
          @JvmStatic
          fun fromValue(value: String): RefundStatus = when(value) {
            "B" -> PENDING
            "C" -> SUCCESSFUL
            "D" -> FAILED
            else -> throw IllegalArgumentException("unknown RefundStatus value: $value")
          }
        }
      }
