package com.lorretor.media.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

/** Access levels that can be granted to a principal by an ACL rule. */
public enum class MediaAclRuleAccess(@get:JsonValue public val value: String) {
    /**
     * Wire codes are single letters and do not follow declaration order; "E" maps to NO_ACCESS, so
     * never derive the code from ordinal.
     */
    NO_ACCESS("E"),

    VIEWER("B"),

    REMIXER("C"),

    EDITOR("D"),

    CONTENT_MANAGER("F"),

    ADMIN("G"),

    OWNER("H");

    /**
     * fromValue must list every code in value, or reading that code throws.
     */
    public companion object {
        @JvmStatic
        @JsonCreator
        public fun fromValue(value: String): MediaAclRuleAccess = when (value) {
            "B" -> VIEWER
            "C" -> REMIXER
            "D" -> EDITOR
            "E" -> NO_ACCESS
            "F" -> CONTENT_MANAGER
            "G" -> ADMIN
            "H" -> OWNER
            else -> throw IllegalArgumentException("unknown MediaAclRuleAccess value: $value")
        }
    }
}
