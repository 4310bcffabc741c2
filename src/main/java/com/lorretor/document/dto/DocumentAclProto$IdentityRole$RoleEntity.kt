/*
 * Enumerates the two role kinds, ORG_ROLE and BRAND_ROLE.
 */
package com.lorretor.document.dto

public enum class `DocumentAclProto$IdentityRole$RoleEntity` {
    ORG_ROLE,
    BRAND_ROLE
}
