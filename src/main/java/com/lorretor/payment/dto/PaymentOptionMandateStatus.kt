/*
 * Pairs each mandate status with a one-letter JSON code. value and fromValue are inverses, so a
 * new status needs a code in both.
 */
package com.lorretor.payment.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

enum class PaymentOptionMandateStatus {
    REQUESTED,
    ACTIVE,
    INACTIVE,
    MANDATE_PENDING;

    @get:JsonValue
    val value: String
        get() = when (this) {
            REQUESTED -> "B"
            ACTIVE -> "C"
            INACTIVE -> "D"
            MANDATE_PENDING -> "E"
        }

    companion object {
        @JvmStatic
        @JsonCreator
        fun fromValue(value: String): PaymentOptionMandateStatus {
            // Lookup is exact. An unknown code throws IllegalArgumentException, and no fallback
            // status is returned.
            when (value) {
                "B" -> return REQUESTED
                "C" -> return ACTIVE
                "D" -> return INACTIVE
                "E" -> return MANDATE_PENDING
                else -> throw IllegalArgumentException("unknown MandateStatus value: $value")
            }
        }
    }
}
