package com.lorretor.share.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

/**
 * Single constant, serialized as its value string rather than its name.
 */
public enum class `ShareProto$ItemType`(
    @get:JsonValue
    public val `value`: String,
) {
    DESIGN("B");

    public companion object {
        /**
         * Any value other than "B" throws, so a new constant needs a branch here too.
         */
        @JvmStatic
        @JsonCreator
        public fun fromValue(`value`: String): `ShareProto$ItemType` = when (value) {
            "B" -> DESIGN
            else -> throw IllegalArgumentException("unknown ItemType value: $value")
        }
    }
}
