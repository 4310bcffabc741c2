package com.lorretor.referral.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

enum class `ReferralProto$Partner` {
    GITHUB,
    DROPBOX;

    /**
     * GITHUB is A and DROPBOX is B. These letters, not the names, appear in JSON.
     */
    @get:JsonValue
    val value: String
        get() = when (this) {
            GITHUB -> "A"
            DROPBOX -> "B"
        }

    companion object {
        @JvmStatic
        @JsonCreator
        fun fromValue(value: String): `ReferralProto$Partner` = when (value) {
            "A" -> GITHUB
            "B" -> DROPBOX
            else -> throw IllegalArgumentException("unknown Partner value: " + value)
        }
    }
}
