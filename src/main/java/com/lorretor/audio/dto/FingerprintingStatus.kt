package com.lorretor.audio.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

/**
 * JSON holds the one-letter code rather than the constant name, so renaming a constant keeps the
 * wire format unchanged.
 */
enum class FingerprintingStatus(@get:JsonValue val value: String) {

    CHECK_SKIPPED("A"),

    CHECK_PENDING("B"),

    MATCH_DETECTED("C"),

    NO_MATCH_DETECTED("D");

    companion object {

        @JsonCreator
        @JvmStatic
        fun fromValue(value: String) = when (value) {
            "A" -> CHECK_SKIPPED
            "B" -> CHECK_PENDING
            "C" -> MATCH_DETECTED
            "D" -> NO_MATCH_DETECTED
            else -> throw IllegalArgumentException(
                    "unknown FingerprintingStatus value: $value")
        }

    }

}
