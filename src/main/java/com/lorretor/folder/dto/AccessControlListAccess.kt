package com.lorretor.folder.dto

/**
 * Declaration order gives the ordinal; reordering changes any comparison or serialization that
 * relies on ordinal.
 */
enum class `FolderProto$AccessControlList$Access` {
    VIEWER,
    EDITOR,
    ADMIN,
    OWNER,
}
