package com.lorretor.media.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

/** Represents the state of a media file in the deletion process. */
public enum class MediaDeletion(@get:JsonValue public val value: String) {
    /**
     * Codes "A" to "E" follow declaration order, but map by value, not ordinal, so inserting a
     * constant needs its own code.
     */
    SOFT_DELETED("A"),

    PENDING_HARD_DELETION("B"),

    HARD_DELETED("C"),

    UNCONFIRMED_RETENTION("D"),

    RETAINED("E");

    /**
     * Any code outside "A" to "E" throws IllegalArgumentException, which fails deserialisation of
     * the whole document.
     */
    public companion object {
        @JvmStatic
        @JsonCreator
        public fun fromValue(value: String): MediaDeletion = when (value) {
            "A" -> SOFT_DELETED
            "B" -> PENDING_HARD_DELETION
            "C" -> HARD_DELETED
            "D" -> UNCONFIRMED_RETENTION
            "E" -> RETAINED
            else -> throw IllegalArgumentException("unknown MediaDeletion value: $value")
        }
    }
}
