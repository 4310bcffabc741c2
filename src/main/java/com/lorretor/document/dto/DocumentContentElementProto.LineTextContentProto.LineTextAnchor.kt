/*
 * Maps each line text anchor to the one-letter code used in JSON. JsonValue writes the code, and
 * fromValue reads it back, throwing IllegalArgumentException for any other string.
 */
package com.lorretor.document.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

enum class LineTextAnchor(@get:JsonValue val `value`: String) {
    START("A"),
    MIDDLE("B"),
    END("C");

    companion object {
        @JvmStatic
        @JsonCreator
        fun fromValue(`value`: String): LineTextAnchor = when(value) {
            "A" -> START
            "B" -> MIDDLE
            "C" -> END
            else -> throw IllegalArgumentException("unknown LineTextAnchor value: ${value}")
        }
    }
}
