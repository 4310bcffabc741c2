package com.lorretor.audio.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

/**
 * Each reason is written as its one-letter code, and fromValue must map these same letters back.
 */
enum class NonlicensableReason(@get:JsonValue val value: String) {

    INVALID_LOCATION("A"),

    UNPAID_SUBSCRIPTION("B"),

    INVALID_SUBSCRIPTION_TYPE("C"),

    EXCEEDS_ALLOWED_TEAM_SIZE("D"),

    COPYRIGHT_CHECK_PENDING("E"),

    COPYRIGHT_MATCH_DETECTED("F");

    companion object {

        @JsonCreator
        @JvmStatic
        fun fromValue(value: String) = when (value) {
            "A" -> INVALID_LOCATION
            "B" -> UNPAID_SUBSCRIPTION
            "C" -> INVALID_SUBSCRIPTION_TYPE
            "D" -> EXCEEDS_ALLOWED_TEAM_SIZE
            "E" -> COPYRIGHT_CHECK_PENDING
            "F" -> COPYRIGHT_MATCH_DETECTED
            else -> throw IllegalArgumentException(
                    "unknown NonlicensableReason value: $value")
        }

    }

}
