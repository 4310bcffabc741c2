package com.lorretor.subscription.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

/**
 * Codes run B to D; "A" and anything else fail to deserialize.
 */
enum class `SubscriptionProto$ExternalSubscriptionAsyncValidation$ExternalAsyncValidationStatus` {
    PENDING,
    SUCCESSFUL,
    FAILED;

    /**
     * Keep in step with fromValue so values written here can be read back.
     */
    @JsonValue
    fun getValue(): String = when (this) {
        PENDING -> "B"
        SUCCESSFUL -> "C"
        FAILED -> "D"
    }

    companion object {
        @JsonCreator
        @JvmStatic
        fun fromValue(value: String): `SubscriptionProto$ExternalSubscriptionAsyncValidation$ExternalAsyncValidationStatus` = when (value) {
            "B" -> PENDING
            "C" -> SUCCESSFUL
            "D" -> FAILED
            else -> throw IllegalArgumentException("unknown ExternalAsyncValidationStatus value: $value")
        }
    }
}
