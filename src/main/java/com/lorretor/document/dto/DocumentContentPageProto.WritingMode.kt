package com.lorretor.document.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

enum class `DocumentContentPageProto$WritingMode` {
    HORIZONTAL_TB,
    VERTICAL_RL,
    VERTICAL_LR;

    /**
     * Serialized as a single letter; the mapping to constants must match fromValue exactly.
     */
    @get:JsonValue
    val `value`: String
        get() = when(this) {
            HORIZONTAL_TB -> "A"
            VERTICAL_RL -> "B"
            VERTICAL_LR -> "C"
        }

    companion object {
        /**
         * Inverse of value; any string other than "A", "B" or "C" throws IllegalArgumentException
         * instead of returning null.
         */
        @JvmStatic
        @JsonCreator
        fun fromValue(`value`: String): `DocumentContentPageProto$WritingMode` = when(value) {
            "A" -> HORIZONTAL_TB
            "B" -> VERTICAL_RL
            "C" -> VERTICAL_LR
            else -> throw IllegalArgumentException("unknown WritingMode value: $value")
        }
    }
}
