package com.lorretor.referral.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

enum class `ReferralProto$ReferralStatus` {
    PENDING,
    EXPIRED,
    FULFILLED;

    /**
     * PENDING is A, EXPIRED is B and FULFILLED is C. Reordering the constants does not change
     * these codes.
     */
    @get:JsonValue
    val value: String
        get() = when (this) {
            PENDING -> "A"
            EXPIRED -> "B"
            FULFILLED -> "C"
        }

    companion object {
        /**
         * Must stay the exact inverse of value. An unknown letter throws IllegalArgumentException.
         */
        @JvmStatic
        @JsonCreator
        fun fromValue(value: String): `ReferralProto$ReferralStatus` = when (value) {
            "A" -> PENDING
            "B" -> EXPIRED
            "C" -> FULFILLED
            else -> throw IllegalArgumentException("unknown ReferralStatus value: " + value)
        }
    }
}
