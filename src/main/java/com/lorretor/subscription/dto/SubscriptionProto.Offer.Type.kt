package com.lorretor.subscription.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

/**
 * Serialized as letters A to F; PLACEHOLDER_2 and PLACEHOLDER_3 hold E and F.
 */
enum class `SubscriptionProto$Offer$Type` {
    DISCOUNTED_RATE,
    DISCOUNTED_PERIOD,
    EXTENDED_TRIAL,
    DISCOUNT,
    PLACEHOLDER_2,
    PLACEHOLDER_3;

    /**
     * Each constant needs its own letter, mirrored in fromValue.
     */
    @JsonValue
    fun getValue(): String = when (this) {
        DISCOUNTED_RATE -> "A"
        DISCOUNTED_PERIOD -> "B"
        EXTENDED_TRIAL -> "C"
        DISCOUNT -> "D"
        PLACEHOLDER_2 -> "E"
        PLACEHOLDER_3 -> "F"
    }

    companion object {
        @JsonCreator
        @JvmStatic
        fun fromValue(value: String): `SubscriptionProto$Offer$Type` = when (value) {
            "A" -> DISCOUNTED_RATE
            "B" -> DISCOUNTED_PERIOD
            "C" -> EXTENDED_TRIAL
            "D" -> DISCOUNT
            "E" -> PLACEHOLDER_2
            "F" -> PLACEHOLDER_3
            else -> throw IllegalArgumentException("unknown Type value: $value")
        }
    }
}
