package com.lorretor.profile.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

/**
 * Each constant is written to JSON as a one-letter code, "B" to "E", not as its name.
 */
enum class PublicDesignLinks {

    NOT_APPLICABLE,

    PENDING_ACTION,

    OPT_OUT,

    OPT_IN;

    @get:JsonValue
    val value: String
        get() = when (this) {
            NOT_APPLICABLE -> "B"
            PENDING_ACTION -> "C"
            OPT_OUT -> "D"
            OPT_IN -> "E"
        }

    companion object {

        /**
         * This must stay the inverse of value; an unmatched code throws IllegalArgumentException.
         */
        @JsonCreator
        @JvmStatic
        fun fromValue(value: String): PublicDesignLinks = when (value) {
            "B" -> NOT_APPLICABLE
            "C" -> PENDING_ACTION
            "D" -> OPT_OUT
            "E" -> OPT_IN
            else -> throw IllegalArgumentException("unknown PublicDesignLinks value: $value")
        }
    }
}
