package com.lorretor.subscription.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

/**
 * On the wire each status is a one-letter code, not its name.
 */
enum class `SubscriptionProto$Charge$ChargeStatus` {
    PENDING,
    SUCCESSFUL,
    FAILED,
    FORGIVEN,
    CANCELLED;

    /**
     * Must stay the exact inverse of fromValue, or a written value cannot be read back.
     */
    @JsonValue
    fun getValue(): String = when (this) {
        PENDING -> "A"
        SUCCESSFUL -> "B"
        FAILED -> "C"
        FORGIVEN -> "D"
        CANCELLED -> "E"
    }

    companion object {
        @JsonCreator
        @JvmStatic
        fun fromValue(value: String): `SubscriptionProto$Charge$ChargeStatus` = when (value) {
            "A" -> PENDING
            "B" -> SUCCESSFUL
            "C" -> FAILED
            "D" -> FORGIVEN
            "E" -> CANCELLED
            else -> throw IllegalArgumentException("unknown ChargeStatus value: $value")
        }
    }
}
