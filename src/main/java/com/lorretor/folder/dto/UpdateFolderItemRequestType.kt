package com.lorretor.folder.dto

/**
 * Plain enum with a single constant; JSON uses the name "PIN_REQUEST".
 */
enum class `FolderProto$UpdateFolderItemRequest$Type` {
    PIN_REQUEST,
}
