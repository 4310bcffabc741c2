package com.lorretor.export.dto

/**
 * Priority assigned to an export.
 */
enum class `ExportProto$Priority` {
    /**
     * HIGH is declared first, so natural enum ordering sorts HIGH before MEDIUM and LOW.
     */
    HIGH,
    MEDIUM,
    LOW
}
