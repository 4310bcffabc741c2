package com.lorretor.subscription.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

/**
 * Codes do not follow declaration order: OTHER is "E" and PLAN_CHANGE is "F".
 */
enum class `SubscriptionProto$ExternalSubscriptionDetails$ExpiryReason` {
    VOLUNTARY,
    DELINQUENT,
    REFUNDED,
    PLAN_CHANGE,
    OTHER;

    /**
     * Adding a constant means picking an unused letter; reusing one makes reading ambiguous.
     */
    @JsonValue
    fun getValue(): String = when (this) {
        VOLUNTARY -> "B"
        DELINQUENT -> "C"
        REFUNDED -> "D"
        PLAN_CHANGE -> "F"
        OTHER -> "E"
    }

    companion object {
        @JsonCreator
        @JvmStatic
        fun fromValue(value: String): `SubscriptionProto$ExternalSubscriptionDetails$ExpiryReason` = when (value) {
            "B" -> VOLUNTARY
            "C" -> DELINQUENT
            "D" -> REFUNDED
            "E" -> OTHER
            "F" -> PLAN_CHANGE
            else -> throw IllegalArgumentException("unknown ExpiryReason value: $value")
        }
    }
}
