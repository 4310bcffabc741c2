package com.lorretor.export.dto

/**
 * Reordering these constants changes their ordinals and how they compare to each other.
 */
enum class `ExportProto$ExportMediaQuality` {
    PRINT,
    SCREEN,
    THUMBNAIL
}
