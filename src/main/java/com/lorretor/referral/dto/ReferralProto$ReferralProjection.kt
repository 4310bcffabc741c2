package com.lorretor.referral.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

enum class `ReferralProto$ReferralProjection` {
    REFERRER_DISPLAY_NAME;

    /**
     * The only constant always serializes as A. A second constant would need its own letter here.
     */
    @get:JsonValue
    val value: String
        get() = "A"

    companion object {
        /**
         * Accepts only A. Every other string throws IllegalArgumentException.
         */
        @JvmStatic
        @JsonCreator
        fun fromValue(value: String): `ReferralProto$ReferralProjection` = when (value) {
            "A" -> REFERRER_DISPLAY_NAME
            else -> throw IllegalArgumentException("unknown ReferralProjection value: " + value)
        }
    }
}
