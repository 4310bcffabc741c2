package com.lorretor.profile.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

enum class AgeStatus {
    U_13,
    ADOLESCENT,
    CONFIRMED_ADULT,
    UNSET;

    /**
     * JSON carries a one-letter code, not the constant name; the codes do not follow declaration
     * order, so UNSET is "B" and ADOLESCENT is "C".
     */
    @JsonValue
    fun getValue(): String {
        return when (this) {
            U_13 -> "A"
            ADOLESCENT -> "C"
            CONFIRMED_ADULT -> "D"
            UNSET -> "B"
        }
    }

    companion object {
        @JvmStatic
        @JsonCreator
        fun fromValue(value: String): AgeStatus {
            // Any string outside "A" to "D", including an empty one, throws, so an unknown code
            // fails the whole parse.
            return when (value) {
                "A" -> U_13
                "B" -> UNSET
                "C" -> ADOLESCENT
                "D" -> CONFIRMED_ADULT
                else -> throw IllegalArgumentException("unknown AgeStatus value: $value")
            }
        }
    }
}
