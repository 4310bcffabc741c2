package com.lorretor.document.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

enum class `DocumentContentPageProto$Web2Units` {
    CENTIMETERS,
    INCHES,
    MILLIMETERS,
    PIXELS;

    /**
     * The wire form is one letter, not the constant name, so reordering or renaming constants
     * leaves JSON unchanged.
     */
    @get:JsonValue
    val `value`: String
        get() = when(this) {
            CENTIMETERS -> "A"
            INCHES -> "B"
            MILLIMETERS -> "C"
            PIXELS -> "D"
        }

    companion object {
        /**
         * Must stay the exact inverse of value; a letter outside "A" to "D" throws
         * IllegalArgumentException.
         */
        @JvmStatic
        @JsonCreator
        fun fromValue(`value`: String): `DocumentContentPageProto$Web2Units` = when(value) {
            "A" -> CENTIMETERS
            "B" -> INCHES
            "C" -> MILLIMETERS
            "D" -> PIXELS
            else -> throw IllegalArgumentException("unknown Web2Units value: $value")
        }
    }
}
