package com.lorretor.folder.dto

/**
 * Plain enum; its JSON form is the constant name, so renaming a constant breaks the format.
 */
enum class `FolderProto$FolderError` {
    MAX_DEPTH_EXCEEDED,
    FOLDER_TREE_TOO_LARGE,
}
