package com.lorretor.subscription.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

/**
 * Serialized as single-letter codes; the placeholder constants still hold codes D and E.
 */
enum class `SubscriptionProto$Charge$FulfilmentMethod` {
    SYNCHRONOUS,
    ASYNCHRONOUS,
    EXTERNAL,
    PLACEHOLDER_1,
    PLACEHOLDER_2;

    /**
     * Keep in step with fromValue; each constant needs a distinct code.
     */
    @JsonValue
    fun getValue(): String = when (this) {
        SYNCHRONOUS -> "A"
        ASYNCHRONOUS -> "B"
        EXTERNAL -> "C"
        PLACEHOLDER_1 -> "D"
        PLACEHOLDER_2 -> "E"
    }

    companion object {
        @JsonCreator
        @JvmStatic
        fun fromValue(value: String): `SubscriptionProto$Charge$FulfilmentMethod` = when (value) {
            "A" -> SYNCHRONOUS
            "B" -> ASYNCHRONOUS
            "C" -> EXTERNAL
            "D" -> PLACEHOLDER_1
            "E" -> PLACEHOLDER_2
            else -> throw IllegalArgumentException("unknown FulfilmentMethod value: $value")
        }
    }
}
