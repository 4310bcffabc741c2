package com.lorretor.folder.dto

/**
 * Plain enum with no custom codes, so Jackson uses the constant names.
 */
enum class `FolderProto$AclPrincipal$Type` {
    BRAND_PRINCIPAL,
    GROUP_PRINCIPAL,
    USER_PRINCIPAL,
    ROLE_PRINCIPAL,
}
