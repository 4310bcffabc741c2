package com.lorretor.ingredients.permissions.acl.proto

/**
 * Serialized by constant name, so renaming a constant breaks stored or exchanged values.
 */
public enum class `AclProto$AclRulePrincipal$Type` {
    BRAND_USER,
    BRAND_GROUP,
    BRAND,
    ORG,
    ORG_BRAND,
}
