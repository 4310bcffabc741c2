package com.lorretor.profile.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

/**
 * JSON carries the codes "A", "B" and "C" instead of the constant names.
 */
enum class ReduceMotion {

    ADAPTIVE_REDUCE_MOTION,

    OFF_REDUCE_MOTION,

    ON_REDUCE_MOTION;

    @get:JsonValue
    val value: String
        get() = when (this) {
            ADAPTIVE_REDUCE_MOTION -> "A"
            OFF_REDUCE_MOTION -> "B"
            ON_REDUCE_MOTION -> "C"
        }

    companion object {

        /**
         * This must stay the inverse of value; unknown codes throw IllegalArgumentException.
         */
        @JsonCreator
        @JvmStatic
        fun fromValue(value: String): ReduceMotion = when (value) {
            "A" -> ADAPTIVE_REDUCE_MOTION
            "B" -> OFF_REDUCE_MOTION
            "C" -> ON_REDUCE_MOTION
            else -> throw IllegalArgumentException("unknown ReduceMotion value: $value")
        }
    }
}
