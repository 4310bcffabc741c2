/*
 * Maps the nine variable types to the JSON codes "A" to "I" in declaration order, and back again
 * through fromValue during deserialisation.
 */
package com.lorretor.document.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

enum class VariableType {
    DOUBLE,
    NON_NEGATIVE_DOUBLE,
    STRING,
    BOOLEAN,
    IMAGE_OR_VIDEO,
    RICHTEXT2,
    POINT,
    POSITIONED_ELEMENT_ANCHOR,
    COLOR_OR_GRADIENT;


    /**
     * A new type needs a branch here and a matching one in fromValue. Because this when is
     * exhaustive, a branch missing here fails to compile. A branch missing in fromValue compiles,
     * but the new code then reaches else and throws IllegalArgumentException at runtime.
     */
    @get:JsonValue
    val value: String
        get() =
            when (this) {
                DOUBLE -> "A"
                NON_NEGATIVE_DOUBLE -> "B"
                STRING -> "C"
                BOOLEAN -> "D"
                IMAGE_OR_VIDEO -> "E"
                RICHTEXT2 -> "F"
                POINT -> "G"
                POSITIONED_ELEMENT_ANCHOR -> "H"
                COLOR_OR_GRADIENT -> "I"
            }


    companion object {
        @JvmStatic
        @JsonCreator
        fun fromValue(value: String): VariableType =
            when (value) {
                "A" -> DOUBLE
                "B" -> NON_NEGATIVE_DOUBLE
                "C" -> STRING
                "D" -> BOOLEAN
                "E" -> IMAGE_OR_VIDEO
                "F" -> RICHTEXT2
                "G" -> POINT
                "H" -> POSITIONED_ELEMENT_ANCHOR
                "I" -> COLOR_OR_GRADIENT
                else -> throw IllegalArgumentException("unknown VariableType value: $value")
            }
    }
}
