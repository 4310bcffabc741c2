/*
 * Defines the access-control vocabulary. AclAction and AclRuleAccess are written by Jackson as
 * single-letter codes through their value getters and read back through fromValue, while the two
 * nested Type enums are written by constant name. Each code is assigned per constant inside the
 * getter's when, so the codes do not depend on declaration order.
 */
package com.lorretor.ingredients.permissions.acl.proto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

class AclProto {
  public enum class AclAction {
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
              // DELETE is declared before MANAGE_ACL and REMIX, yet it gets "G" after their "E"
              // and "F". Reordering constants therefore changes neither the JSON nor fromValue.
              GET -> "A"
              UPDATE_METADATA -> "B"
              UPDATE -> "C"
              TRASH -> "D"
              DELETE -> "G"
              MANAGE_ACL -> "E"
              REMIX -> "F"
          }

      public companion object {
          @JvmStatic
          @JsonCreator
          public fun fromValue(`value`: String): AclProto.AclAction = when (value) {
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

  public enum class AclRuleAccess {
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
              // NONE is declared first but written as "D". Enum comparison uses declaration order,
              // so ordering access levels by code letter gives a different result than compareTo.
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
          public fun fromValue(`value`: String): AclProto.AclRuleAccess = when (value) {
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

  class AclRuleOrigin {

    public enum class Type {
        FOLDER_ORIGIN,
        USER_ORIGIN,
        BRAND_KIT_ORIGIN,
    }
  }

  class AclRulePrincipal {

    public enum class Type {
        BRAND_USER,
        BRAND_GROUP,
        BRAND,
        ORG,
        ORG_BRAND,
    }
  }
}
