/*
 * Enumerates three brand roles, each with a one-letter code that Jackson writes through value and
 * reads back through fromValue, so the two when blocks must stay exact inverses.
 */
package com.lorretor.document.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

public enum class `DocumentAclProto$BrandRoleType` {
    BRAND_OWNER,
    BRAND_ADMIN,
    BRAND_DESIGNER;

    @get:JsonValue
    public val `value`: String
        get() = when (this) {
            BRAND_OWNER -> "B"
            BRAND_ADMIN -> "C"
            BRAND_DESIGNER -> "D"
        }

    public companion object {
        /**
         * Any code other than B, C or D throws IllegalArgumentException, which makes
         * deserialization fail.
         */
        @JvmStatic
        @JsonCreator
        public fun `fromValue`(value: String): `DocumentAclProto$BrandRoleType` = when (value) {
            "B" -> BRAND_OWNER
            "C" -> BRAND_ADMIN
            "D" -> BRAND_DESIGNER
            else -> throw IllegalArgumentException("unknown BrandRoleType value: $value")
        }
    }
}
