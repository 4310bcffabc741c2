/*
 * Enumerates two organization roles with the codes B and C, which Jackson writes through value and
 * reads back through fromValue.
 */
package com.lorretor.document.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

public enum class `DocumentAclProto$OrgRoleType` {
    ORGANIZATION_ADMIN,
    ORGANIZATION_BRAND_MANAGER;

    @get:JsonValue
    public val `value`: String
        get() = when (this) {
            ORGANIZATION_ADMIN -> "B"
            ORGANIZATION_BRAND_MANAGER -> "C"
        }

    public companion object {
        /**
         * For example, "B" gives ORGANIZATION_ADMIN, while "D" or any other code throws
         * IllegalArgumentException.
         */
        @JvmStatic
        @JsonCreator
        public fun `fromValue`(value: String): `DocumentAclProto$OrgRoleType` = when (value) {
            "B" -> ORGANIZATION_ADMIN
            "C" -> ORGANIZATION_BRAND_MANAGER
            else -> throw IllegalArgumentException("unknown OrgRoleType value: $value")
        }
    }
}
