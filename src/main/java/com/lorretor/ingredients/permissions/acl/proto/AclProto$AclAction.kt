package com.lorretor.ingredients.permissions.acl.proto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

/**
 * Jackson reads and writes the letter code; any letter outside A to G throws during
 * deserialization.
 */
public enum class `AclProto$AclAction` {
    GET,
    UPDATE_METADATA,
    UPDATE,
    TRASH,
    DELETE,
    MANAGE_ACL,
    REMIX,
    ;

    @get:JsonValue
    public val `value`: String
        get() = when (this) {
            GET -> "A"
            UPDATE_METADATA -> "B"
            UPDATE -> "C"
            TRASH -> "D"
            // DELETE is "G", not "E": codes are not in declaration order, so adding or reordering
            // constants must keep each existing letter. fromValue must mirror this mapping.
            DELETE -> "G"
            MANAGE_ACL -> "E"
            REMIX -> "F"
        }

    public companion object {
        @JvmStatic
        @JsonCreator
        public fun fromValue(`value`: String): `AclProto$AclAction` = when (value) {
            "A" -> GET
            "B" -> UPDATE_METADATA
            "C" -> UPDATE
            "D" -> TRASH
            "E" -> MANAGE_ACL
            "F" -> REMIX
            "G" -> DELETE
            else -> throw IllegalArgumentException("unknown AclAction value: $value")
        }
    }
}
