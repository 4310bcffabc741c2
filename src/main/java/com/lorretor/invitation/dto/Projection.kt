package com.lorretor.invitation.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

/**
 * Enum :
 * [BRAND_DETAILS]
 * [BRAND_JOIN_DOMAIN_RESTRICTION]
 * [COUNT_INVITATIONS]
 * [INCLUDE_JOIN_URL]
 */

enum class `InvitationProto$Projection` {
    BRAND_DETAILS,
    BRAND_JOIN_DOMAIN_RESTRICTION,
    COUNT_INVITATIONS,
    INCLUDE_JOIN_URL;

    /**
     * The codes do not follow declaration order; the second constant maps to "F". Any new constant
     * needs a code in both this getter and fromValue.
     */
    @get:JsonValue
    val value: String
        get() = when (this) {
            BRAND_DETAILS -> "B"
            BRAND_JOIN_DOMAIN_RESTRICTION -> "F"
            COUNT_INVITATIONS -> "C"
            INCLUDE_JOIN_URL -> "E"
        }

    companion object {
        /**
         * An unrecognised code throws IllegalArgumentException, so the whole payload fails to
         * deserialize rather than getting a null projection.
         */
        @JsonCreator
        @JvmStatic
        fun fromValue(value: String): `InvitationProto$Projection` = when (value) {
            "B" -> BRAND_DETAILS
            "F" -> BRAND_JOIN_DOMAIN_RESTRICTION
            "C" -> COUNT_INVITATIONS
            "E" -> INCLUDE_JOIN_URL
            else -> throw IllegalArgumentException("unknown Projection value: $value")
        }
    }
}
