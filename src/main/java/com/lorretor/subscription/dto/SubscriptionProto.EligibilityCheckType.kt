package com.lorretor.subscription.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

/**
 * Codes start at "B", not "A", so "A" is rejected when read.
 */
enum class `SubscriptionProto$EligibilityCheckType` {
    DAYS_SINCE_CHURNED,
    FLAG,
    ADMIN,
    COUPON,
    MIGRATION;

    /**
     * Must mirror fromValue exactly; a constant added here also needs a branch there.
     */
    @JsonValue
    fun getValue(): String = when (this) {
        DAYS_SINCE_CHURNED -> "B"
        FLAG -> "C"
        ADMIN -> "D"
        COUPON -> "E"
        MIGRATION -> "F"
    }

    companion object {
        @JsonCreator
        @JvmStatic
        fun fromValue(value: String): `SubscriptionProto$EligibilityCheckType` = when (value) {
            "B" -> DAYS_SINCE_CHURNED
            "C" -> FLAG
            "D" -> ADMIN
            "E" -> COUPON
            "F" -> MIGRATION
            else -> throw IllegalArgumentException("unknown EligibilityCheckType value: $value")
        }
    }
}
