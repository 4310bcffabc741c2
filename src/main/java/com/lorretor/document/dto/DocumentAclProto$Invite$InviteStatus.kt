/*
 * Enumerates three invite states mapped to the codes B, C and D; Jackson emits value and parses
 * input with fromValue.
 */
package com.lorretor.document.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

public enum class `DocumentAclProto$Invite$InviteStatus` {
    PENDING,
    REDEEMED,
    REVOKED;

    /**
     * This when covers every state, so a new state will not compile until it is given a code.
     */
    @get:JsonValue
    public val `value`: String
        get() = when (this) {
            PENDING -> "B"
            REDEEMED -> "C"
            REVOKED -> "D"
        }

    public companion object {
        /**
         * For example, "C" yields REDEEMED, and any unlisted code throws IllegalArgumentException.
         */
        @JvmStatic
        @JsonCreator
        public fun `fromValue`(value: String): `DocumentAclProto$Invite$InviteStatus` = when (value) {
            "B" -> PENDING
            "C" -> REDEEMED
            "D" -> REVOKED
            else -> throw IllegalArgumentException("unknown InviteStatus value: $value")
        }
    }
}
