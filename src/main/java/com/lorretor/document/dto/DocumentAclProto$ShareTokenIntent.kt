package com.lorretor.document.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

public enum class `DocumentAclProto$ShareTokenIntent` {
    UNKNOWN,
    INFREQUENTLY_ACCESSED,
    FREQUENTLY_ACCESSED,
    PUBLIC,
    TEMPLATE,
    WEBSITE,
    REMOTE_CONTROL,
    PUBLIC_EMBED;

    @get:JsonValue
    public val `value`: String
        get() = when (this) {
            // UNKNOWN maps to F, not B; keep this table and the table in fromValue exact inverses.
            UNKNOWN -> "F"
            INFREQUENTLY_ACCESSED -> "G"
            FREQUENTLY_ACCESSED -> "E"
            PUBLIC -> "B"
            TEMPLATE -> "C"
            WEBSITE -> "D"
            REMOTE_CONTROL -> "H"
            PUBLIC_EMBED -> "I"
        }

    public companion object {
        /**
         * For example, "E" returns FREQUENTLY_ACCESSED, and any unlisted code throws
         * IllegalArgumentException.
         */
        @JvmStatic
        @JsonCreator
        public fun `fromValue`(value: String): `DocumentAclProto$ShareTokenIntent` = when (value) {
            "B" -> PUBLIC
            "C" -> TEMPLATE
            "D" -> WEBSITE
            "E" -> FREQUENTLY_ACCESSED
            "F" -> UNKNOWN
            "G" -> INFREQUENTLY_ACCESSED
            "H" -> REMOTE_CONTROL
            "I" -> PUBLIC_EMBED
            else -> throw IllegalArgumentException("unknown ShareTokenIntent value: $value")
        }
    }
}
