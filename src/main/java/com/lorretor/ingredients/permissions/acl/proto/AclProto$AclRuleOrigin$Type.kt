package com.lorretor.ingredients.permissions.acl.proto

/**
 * No JSON annotations here, so Jackson uses the constant names; renaming one changes serialized
 * data.
 */
public enum class `AclProto$AclRuleOrigin$Type` {
    FOLDER_ORIGIN,
    USER_ORIGIN,
    BRAND_KIT_ORIGIN,
}
