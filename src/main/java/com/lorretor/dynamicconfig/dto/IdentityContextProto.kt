/*
 * Lists group roles and account roles as plain enums; with no JSON annotations, Jackson by default
 * reads and writes them by constant name.
 */
package com.lorretor.dynamicconfig.dto

sealed class IdentityContextProto {
  sealed class IdentityContext {
    enum class GroupRole {
      ADMIN, MEMBER
    }

    enum class Role {
      ROOT, USER, EXPIRING_USER, REVIEWER, SUPPORT, MARKETPLACE_ADMIN, IMAGE_CONTRIBUTOR,
      LAYOUT_CONTRIBUTOR, ORGANIZATION_ADMIN, ORGANIZATION_BRAND_MANAGER, BRAND_OWNER,
      BRAND_ADMIN, BRAND_DESIGNER, PERSONAL_BRAND, THIRD_PARTY_USER, THIRD_PARTY_MANAGER,
      RENDERER
    }
  }
}
