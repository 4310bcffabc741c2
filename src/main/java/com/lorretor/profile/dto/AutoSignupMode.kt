package com.lorretor.profile.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

enum class AutoSignupMode {

    DENIED,

    UNIDENTIFIED,

    IDENTIFIED;

    /**
     * Codes follow declaration order: DENIED "A", UNIDENTIFIED "B", IDENTIFIED "C".
     */
    @JsonValue
    fun getValue(): String {
        return when (this) {
            DENIED -> "A"
            UNIDENTIFIED -> "B"
            IDENTIFIED -> "C"
        }
    }

    companion object {
        @JvmStatic
        @JsonCreator
        fun fromValue(value: String): AutoSignupMode {
            // Any other code, including lowercase letters, throws rather than mapping to a
            // default.
            return when (value) {
                "A" -> DENIED
                "B" -> UNIDENTIFIED
                "C" -> IDENTIFIED
                else -> throw IllegalArgumentException("unknown AutoSignupMode value: $value")
            }
        }
    }
}
