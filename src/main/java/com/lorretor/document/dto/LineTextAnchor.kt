/*
 * Ties each line-text anchor, start, middle or end, to a one-letter JSON code. Jackson writes
 * value and reads through fromValue.
 */
package com.lorretor.document.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

public enum class `DocumentContentPageProto$LineTextContentProto$LineTextAnchor`(@get:JsonValue
    public val `value`: String) {
    START("A"),
    MIDDLE("B"),
    END("C");

    public companion object {
        /**
         * Codes outside A, B and C throw IllegalArgumentException rather than falling back to a
         * default anchor.
         */
        @JvmStatic
        @JsonCreator
        public fun fromValue(`value`: String): `DocumentContentPageProto$LineTextContentProto$LineTextAnchor` = when (value) {
            "A" -> START
            "B" -> MIDDLE
            "C" -> END
            else -> throw IllegalArgumentException("unknown LineTextAnchor value: $value")
        }
    }
}
