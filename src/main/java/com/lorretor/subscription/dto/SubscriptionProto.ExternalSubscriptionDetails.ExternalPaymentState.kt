package com.lorretor.subscription.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

/**
 * Codes run B to E; "A" is not accepted.
 */
enum class `SubscriptionProto$ExternalSubscriptionDetails$ExternalPaymentState` {
    PENDING,
    PAID,
    NONE,
    RETRY;

    /**
     * Must stay the inverse of fromValue for round-tripping.
     */
    @JsonValue
    fun getValue(): String = when (this) {
        PENDING -> "B"
        PAID -> "C"
        NONE -> "D"
        RETRY -> "E"
    }

    companion object {
        @JsonCreator
        @JvmStatic
        fun fromValue(value: String): `SubscriptionProto$ExternalSubscriptionDetails$ExternalPaymentState` = when (value) {
            "B" -> PENDING
            "C" -> PAID
            "D" -> NONE
            "E" -> RETRY
            else -> throw IllegalArgumentException("unknown ExternalPaymentState value: $value")
        }
    }
}
