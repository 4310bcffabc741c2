package com.lorretor.folder.dto

/**
 * Plain enum; its JSON form is the constant name, so renaming a constant breaks the format.
 */
enum class `FolderProto$AclRuleOrigin$Type` {
    USER,
    FOLDER,
}
