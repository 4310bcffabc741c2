package com.lorretor.subscription.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

/**
 * Serialized as one-letter codes rather than names, so constants can be renamed or reordered
 * freely but the letters must stay fixed.
 */
enum class RefundFailureReason {
        NO_REFUNDABLE_CHARGES,
        AMOUNT_EXCEEDS_CHARGED_AMOUNT,
        AMOUNT_EXCEEDS_REMAINING_REFUNDABLE_AMOUNT,
        NO_REMAINING_REFUNDABLE_AMOUNT,
        EXCEPTION,
        ;

        /**
         * Each code must match the reverse mapping in fromValue exactly, or a value will not
         * survive a round trip.
         */
        @JsonValue
        fun getValue(): String = when(this) {
          NO_REFUNDABLE_CHARGES -> "B"
          AMOUNT_EXCEEDS_CHARGED_AMOUNT -> "C"
          AMOUNT_EXCEEDS_REMAINING_REFUNDABLE_AMOUNT -> "D"
          NO_REMAINING_REFUNDABLE_AMOUNT -> "E"
          EXCEPTION -> "F"
        }

        companion object {
          @JsonCreator
          @JvmStatic
          fun fromValue(value: String): RefundFailureReason = when(value) {
            "B" -> NO_REFUNDABLE_CHARGES
            "C" -> AMOUNT_EXCEEDS_CHARGED_AMOUNT
            "D" -> AMOUNT_EXCEEDS_REMAINING_REFUNDABLE_AMOUNT
            "E" -> NO_REMAINING_REFUNDABLE_AMOUNT
            "F" -> EXCEPTION
            else -> throw IllegalArgumentException("unknown RefundFailureReason value: $value")
          }
        }
      }
