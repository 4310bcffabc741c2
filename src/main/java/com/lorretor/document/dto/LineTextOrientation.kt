/*
 * Ties upright and rotated line-text orientation to one-letter JSON codes. Jackson writes value
 * and reads through fromValue.
 */
package com.lorretor.document.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

public enum class `DocumentContentPageProto$LineTextContentProto$LineTextOrientation`(@get:JsonValue
    public val `value`: String) {
    UPRIGHT("A"),
    ROTATED("B");

    public companion object {
        /**
         * Codes other than A and B throw IllegalArgumentException, so an unknown orientation
         * aborts deserialization.
         */
        @JvmStatic
        @JsonCreator
        public fun fromValue(`value`: String): `DocumentContentPageProto$LineTextContentProto$LineTextOrientation` = when (value) {
            "A" -> UPRIGHT
            "B" -> ROTATED
            else -> throw IllegalArgumentException("unknown LineTextOrientation value: $value")
        }
    }
}
