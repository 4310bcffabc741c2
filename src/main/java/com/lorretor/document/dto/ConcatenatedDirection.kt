/*
 * Maps the one JSON code for a concatenated page direction to its constant; Jackson writes value
 * and reads through fromValue.
 */
package com.lorretor.document.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

public enum class `DocumentContentPageProto$PageProto$ConcatenatedFixedPageProto$ConcatenatedDirection`(@get:JsonValue
    public val `value`: String) {
    VERTICAL("B");

    public companion object {
        /**
         * Any other code throws IllegalArgumentException, so deserialization fails instead of
         * yielding null.
         */
        @JvmStatic
        @JsonCreator
        public fun fromValue(`value`: String): `DocumentContentPageProto$PageProto$ConcatenatedFixedPageProto$ConcatenatedDirection` = when (value) {
            "B" -> VERTICAL
            else -> throw IllegalArgumentException("unknown ConcatenatedDirection value: $value")
        }
    }
}
