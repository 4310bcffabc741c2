package com.lorretor.search.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

/**
 * Written to JSON as a one-letter code; fromValue maps it back and rejects unknown strings, so
 * adding a constant needs both mappings.
 */
enum class Order {
    RELEVANT,
    RECOMMENDED,
    NEWEST,
    PERSONALIZED;

    @get:JsonValue
    val value: String
        get() = when (this) {
            // Changing a code here alone would make serialized values unreadable by fromValue.
            RELEVANT -> "A"
            RECOMMENDED -> "B"
            NEWEST -> "C"
            PERSONALIZED -> "D"
        }

    companion object {
        @JvmStatic
        @JsonCreator
        fun fromValue(value: String): Order = when (value) {
            "A" -> RELEVANT
            "B" -> RECOMMENDED
            "C" -> NEWEST
            "D" -> PERSONALIZED
            else -> throw IllegalArgumentException("unknown Order value: $value")
        }
    }
}
