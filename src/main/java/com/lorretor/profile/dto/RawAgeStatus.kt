package com.lorretor.profile.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

enum class RawAgeStatus {

    STUDENT,

    LIKELY_ADULT,

    VERIFIED_ADULT,

    NEEDS_VERIFICATION;

    /**
     * The codes do not follow declaration order: LIKELY_ADULT is "C" and VERIFIED_ADULT is "B".
     */
    @get:JsonValue
    val value: String
        get() = when (this) {
            STUDENT -> "A"
            LIKELY_ADULT -> "C"
            VERIFIED_ADULT -> "B"
            NEEDS_VERIFICATION -> "D"
        }

    companion object {

        /**
         * This must mirror value exactly; any other string throws IllegalArgumentException.
         */
        @JsonCreator
        @JvmStatic
        fun fromValue(value: String): RawAgeStatus = when (value) {
            "A" -> STUDENT
            "B" -> VERIFIED_ADULT
            "C" -> LIKELY_ADULT
            "D" -> NEEDS_VERIFICATION
            else -> throw IllegalArgumentException("unknown RawAgeStatus value: $value")
        }
    }
}
