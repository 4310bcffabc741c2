package com.lorretor.export.dto

/**
 * COMPLETE comes first, so its ordinal is zero, and CREATED is last.
 */
enum class `ExportProto$ExportStatus` {
    COMPLETE,
    FAILED,
    CREATED
}
