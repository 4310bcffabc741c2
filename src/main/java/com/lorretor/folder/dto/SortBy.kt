package com.lorretor.folder.dto

/**
 * Plain enum; its JSON form is the constant name, so renaming a constant breaks the format.
 */
enum class `FolderProto$ListFolderRequest$SortBy` {
    DATE_MODIFIED,
    DATE_ADDED,
    NAME,
    DATE_CREATED,
    TYPE,
    DATE_PINNED,
}
