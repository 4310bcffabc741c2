package com.lorretor.imports.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

/**
 * Wire codes are "S" and "H" rather than the constant names.
 */
enum class `ImportProto$RejectionType`(@get:JsonValue val value: kotlin.String) {
    SOFT("S"),
    HARD("H");

    companion object {
        /**
         * Any value other than "S" or "H" throws IllegalArgumentException.
         */
        @JsonCreator
        @JvmStatic
        fun fromValue(value: kotlin.String) = when(value) {
            "S" -> SOFT
            "H" -> HARD
            else -> throw IllegalArgumentException("unknown RejectionType value: $value")
        }
    }
}
