package com.lorretor.folder.dto

/**
 * Plain enum; its JSON form is the constant name, so renaming a constant breaks the format.
 */
enum class `FolderProto$ItemUpdate$UpdateType` {
    TITLE_CHANGE,
    VERSION_CHANGE,
    ITEM_TYPE_CHANGE,
    ITEM_STATE_CHANGE,
    ITEM_OWNER_CHANGE,
}
