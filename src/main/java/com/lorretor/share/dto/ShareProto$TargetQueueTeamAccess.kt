package com.lorretor.share.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

/**
 * Serialized as its value string; constants share letters with other enums but are separate types.
 */
public enum class `ShareProto$TargetQueueTeamAccess`(
    @get:JsonValue
    public val `value`: String,
) {
    NONE("B"),
    VIEW("C"),
    PUBLISH("D");

    public companion object {
        /**
         * Only "B", "C" and "D" decode; anything else throws IllegalArgumentException.
         */
        @JvmStatic
        @JsonCreator
        public fun fromValue(`value`: String): `ShareProto$TargetQueueTeamAccess` = when (value) {
            "B" -> NONE
            "C" -> VIEW
            "D" -> PUBLISH
            else -> throw IllegalArgumentException("unknown TargetQueueTeamAccess value: $value")
        }
    }
}
