package com.lorretor.folder.dto

/**
 * Plain enum; its JSON form is the constant name, so renaming a constant breaks the format.
 */
enum class `FolderProto$FindFoldersRpcRequest$AccessFilter` {
    OWNED_BY,
    VISIBLE_TO,
    ROOT_OWNED,
    ROOT_SHARED,
    SHARED_TO_BRAND,
}
