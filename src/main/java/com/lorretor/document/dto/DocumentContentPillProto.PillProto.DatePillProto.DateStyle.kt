/*
 * Maps each date style to a one-letter code that serves as its JSON form, and maps the code back
 * on reading.
 */
package com.lorretor.document.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

enum class `DocumentContentPillProto$PillProto$DatePillProto$DateStyle` {
    SHORT,
    MEDIUM,
    LONG,
    FULL,
    CUSTOM;

    /**
     * Jackson writes this letter instead of the constant name, so LONG serializes as "C";
     * fromValue must stay its exact inverse.
     */
    @get:JsonValue
    val `value`: String
        get() = when(this) {
            SHORT -> "A"
            MEDIUM -> "B"
            LONG -> "C"
            FULL -> "D"
            CUSTOM -> "E"
        }

    companion object {
        /**
         * Jackson builds the enum through this factory, so only "A" to "E" parse; anything else,
         * even a name like "SHORT", throws IllegalArgumentException.
         */
        @JvmStatic
        @JsonCreator
        fun fromValue(`value`: String): `DocumentContentPillProto$PillProto$DatePillProto$DateStyle` = when(value) {
            "A" -> SHORT
            "B" -> MEDIUM
            "C" -> LONG
            "D" -> FULL
            "E" -> CUSTOM
            else -> throw IllegalArgumentException("unknown DateStyle value: $value")
        }
    }
}
