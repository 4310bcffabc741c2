package com.lorretor.search.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

/**
 * Serialized as a one-letter code through value; fromValue reverses it, and any other string fails
 * deserialization with IllegalArgumentException.
 */
enum class AlternateType {
    SIZE,
    LOCALE,
    ALL,
    DISABLED;

    @get:JsonValue
    val value: String
        get() = when (this) {
            // Wire codes must stay in step with fromValue below; renaming a constant keeps its
            // code.
            SIZE -> "A"
            LOCALE -> "B"
            ALL -> "C"
            DISABLED -> "D"
        }

    companion object {
        @JvmStatic
        @JsonCreator
        fun fromValue(value: String): AlternateType = when (value) {
            "A" -> SIZE
            "B" -> LOCALE
            "C" -> ALL
            "D" -> DISABLED
            else -> throw IllegalArgumentException("unknown AlternateType value: $value")
        }
    }
}
