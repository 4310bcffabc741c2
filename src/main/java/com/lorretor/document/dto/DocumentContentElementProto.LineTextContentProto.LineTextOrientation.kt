/*
 * Maps the two line text orientations to one-letter JSON codes. JsonValue writes the code, and
 * fromValue reads it, throwing IllegalArgumentException for any unknown or differently cased
 * string.
 */
package com.lorretor.document.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

enum class LineTextOrientation(@get:JsonValue val `value`: String) {
    UPRIGHT("A"),
    ROTATED("B");

    companion object {
        @JvmStatic
        @JsonCreator
        fun fromValue(`value`: String): LineTextOrientation = when(value) {
            "A" -> UPRIGHT
            "B" -> ROTATED
            else -> throw IllegalArgumentException("unknown LineTextOrientation value: ${value}")
        }
    }
}
