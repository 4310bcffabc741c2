package com.lorretor.share.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

/**
 * Travels on the wire as its value string, not its constant name.
 */
public enum class `ShareProto$CustomEvent$CustomEventTeamAccess`(
    @get:JsonValue
    public val `value`: String,
) {
    NONE("B"),
    VIEW("C");

    public companion object {
        /**
         * Only "B" and "C" are accepted; any other string, including an empty one, throws
         * IllegalArgumentException.
         */
        @JvmStatic
        @JsonCreator
        public fun fromValue(`value`: String): `ShareProto$CustomEvent$CustomEventTeamAccess` = when (value) {
            "B" -> NONE
            "C" -> VIEW
            else -> throw IllegalArgumentException("unknown CustomEventTeamAccess value: $value")
        }
    }
}
