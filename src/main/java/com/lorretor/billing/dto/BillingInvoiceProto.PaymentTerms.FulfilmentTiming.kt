package com.lorretor.billing.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

/**
 * When fulfilment happens relative to payment, serialized as a one-letter code.
 */
enum class `BillingInvoiceProto$PaymentTerms$FulfilmentTiming` {
    IMMEDIATE, AFTER_PAYMENT_RECEIVED;

    // Compact code used as the JSON form of each constant.
    @get:JsonValue
    val value: String
        get() = when(this) {
            IMMEDIATE -> "B"
            AFTER_PAYMENT_RECEIVED -> "C"
        }

    /**
     * Inverse of value; only "B" and "C" are accepted, others throw IllegalArgumentException.
     */
    companion object {
        @JvmStatic
        @JsonCreator
        fun fromValue(value: String): `BillingInvoiceProto$PaymentTerms$FulfilmentTiming` {
            return when(value) {
                "B" -> IMMEDIATE
                "C" -> AFTER_PAYMENT_RECEIVED
                else -> throw IllegalArgumentException("unknown FulfilmentTiming value: $value")
            }
        }
    }
}
