package com.lorretor.subscription.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

/**
 * Serialized as letters "B" to "E" in declaration order; the letters, not the order, are the
 * contract.
 */
enum class RollupStatus {
        PENDING,
        PROCESSING,
        FINALISED,
        CANCELLED,
        ;

        @JsonValue
        fun getValue(): String = when(this) {
          PENDING -> "B"
          PROCESSING -> "C"
          FINALISED -> "D"
          CANCELLED -> "E"
        }

        companion object {
          @JsonCreator
          @JvmStatic
          fun fromValue(value: String): RollupStatus = when(value) {
            "B" -> PENDING
            "C" -> PROCESSING
            "D" -> FINALISED
            "E" -> CANCELLED
            else -> throw IllegalArgumentException("unknown RollupStatus value: $value")
          }
        }
      }
