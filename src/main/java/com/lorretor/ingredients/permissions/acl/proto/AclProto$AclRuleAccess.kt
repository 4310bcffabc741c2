package com.lorretor.ingredients.permissions.acl.proto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

/**
 * Unknown codes throw IllegalArgumentException instead of defaulting to NONE.
 */
public enum class `AclProto$AclRuleAccess` {
    NONE,
    VIEWER,
    REMIXER,
    EDITOR,
    CONTENT_MANAGER,
    ADMIN,
    OWNER,
    ;

    @get:JsonValue
    public val `value`: String
        get() = when (this) {
            // NONE is "D" although declared first, so codes follow no ordinal pattern. Changing a
            // letter breaks reading already stored values; fromValue must stay the exact inverse.
            NONE -> "D"
            VIEWER -> "A"
            REMIXER -> "B"
            EDITOR -> "C"
            CONTENT_MANAGER -> "E"
            ADMIN -> "F"
            OWNER -> "G"
        }

    public companion object {
        @JvmStatic
        @JsonCreator
        public fun fromValue(`value`: String): `AclProto$AclRuleAccess` = when (value) {
            "A" -> VIEWER
            "B" -> REMIXER
            "C" -> EDITOR
            "D" -> NONE
            "E" -> CONTENT_MANAGER
            "F" -> ADMIN
            "G" -> OWNER
            else -> throw IllegalArgumentException("unknown AclRuleAccess value: $value")
        }
    }
}
