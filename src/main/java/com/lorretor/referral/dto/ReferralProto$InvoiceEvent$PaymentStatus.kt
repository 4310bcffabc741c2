package com.lorretor.referral.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

enum class `ReferralProto$InvoiceEvent$PaymentStatus` {
    PENDING,
    SUBMITTED,
    CHARGE_FAILED,
    PAID,
    DISPUTED,
    CHARGED_BACK,
    PARTIALLY_REFUNDED,
    FULLY_REFUNDED;

    /**
     * Codes run from B to I, with no A. The letter, not the constant name, is what gets
     * serialized.
     */
    @get:JsonValue
    val value: String
        get() = when (this) {
            PENDING -> "B"
            SUBMITTED -> "C"
            CHARGE_FAILED -> "D"
            PAID -> "E"
            DISPUTED -> "F"
            CHARGED_BACK -> "G"
            PARTIALLY_REFUNDED -> "H"
            FULLY_REFUNDED -> "I"
        }

    companion object {
        /**
         * Must mirror value exactly. Any other string, including A, throws
         * IllegalArgumentException, so a code unknown here fails the whole deserialization.
         */
        @JvmStatic
        @JsonCreator
        fun fromValue(value: String): `ReferralProto$InvoiceEvent$PaymentStatus` = when (value) {
            "B" -> PENDING
            "C" -> SUBMITTED
            "D" -> CHARGE_FAILED
            "E" -> PAID
            "F" -> DISPUTED
            "G" -> CHARGED_BACK
            "H" -> PARTIALLY_REFUNDED
            "I" -> FULLY_REFUNDED
            else -> throw IllegalArgumentException("unknown PaymentStatus value: " + value)
        }
    }
}
