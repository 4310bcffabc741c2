package com.lorretor.invitation.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

/**
 * Enum :
 * [GROUP_MEMBER]
 * [GROUP_ADMIN]
 */

enum class `InvitationProto$GroupUserRole` {
    GROUP_MEMBER,
    GROUP_ADMIN;

    /**
     * JSON carries the one-letter code, not the constant name. Keep this getter and fromValue in
     * step, because an unknown code throws IllegalArgumentException.
     */
    @get:JsonValue
    val value: String
        get() = when (this) {
            GROUP_MEMBER -> "B"
            GROUP_ADMIN -> "C"
        }

    companion object {
        @JsonCreator
        @JvmStatic
        fun fromValue(value: String): `InvitationProto$GroupUserRole` = when (value) {
            "B" -> GROUP_MEMBER
            "C" -> GROUP_ADMIN
            else -> throw IllegalArgumentException("unknown GroupUserRole value: $value")
        }
    }
}
