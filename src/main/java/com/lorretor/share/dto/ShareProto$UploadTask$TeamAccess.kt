package com.lorretor.share.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

/**
 * Serialized as its value string, not the constant name.
 */
public enum class `ShareProto$UploadTask$TeamAccess`(
    @get:JsonValue
    public val `value`: String,
) {
    NONE("B"),
    VIEW("C");

    public companion object {
        /**
         * Values other than "B" or "C" throw IllegalArgumentException.
         */
        @JvmStatic
        @JsonCreator
        public fun fromValue(`value`: String): `ShareProto$UploadTask$TeamAccess` = when (value) {
            "B" -> NONE
            "C" -> VIEW
            else -> throw IllegalArgumentException("unknown TeamAccess value: $value")
        }
    }
}
