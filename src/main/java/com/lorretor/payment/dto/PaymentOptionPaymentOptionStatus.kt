/*
 * Encodes payment option statuses as one-letter JSON codes. Jackson serializes through value and
 * builds constants through the static fromValue creator. Keeping both mappings the same lets a
 * status round-trip: ARCHIVED writes "E", and "E" reads back as ARCHIVED.
 */
package com.lorretor.payment.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

enum class PaymentOptionPaymentOptionStatus {
    USABLE,
    PENDING,
    ARCHIVAL_PENDING,
    ARCHIVED,
    FAILED,
    ONE_TIME_PAYMENT,
    DO_NOT_RETRY;

    @get:JsonValue
    val value: String
        get() = when (this) {
            USABLE -> "B"
            PENDING -> "C"
            ARCHIVAL_PENDING -> "D"
            ARCHIVED -> "E"
            FAILED -> "F"
            ONE_TIME_PAYMENT -> "G"
            DO_NOT_RETRY -> "H"
        }

    companion object {
        @JvmStatic
        @JsonCreator
        fun fromValue(value: String): PaymentOptionPaymentOptionStatus {
            // Codes are matched exactly, and unknown ones throw IllegalArgumentException.
            when (value) {
                "B" -> return USABLE
                "C" -> return PENDING
                "D" -> return ARCHIVAL_PENDING
                "E" -> return ARCHIVED
                "F" -> return FAILED
                "G" -> return ONE_TIME_PAYMENT
                "H" -> return DO_NOT_RETRY
                else -> throw IllegalArgumentException("unknown PaymentOptionStatus value: $value")
            }
        }
    }
}
