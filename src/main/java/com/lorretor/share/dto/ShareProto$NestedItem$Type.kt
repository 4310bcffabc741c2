package com.lorretor.share.dto

/**
 * Nested items are either files or folders, nothing else.
 */
public enum class `ShareProto$NestedItem$Type` {
    FILE,
    FOLDER
}
