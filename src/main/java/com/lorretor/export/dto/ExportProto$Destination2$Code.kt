package com.lorretor.export.dto

/**
 * Constant names are what valueOf and name use, so renaming any constant changes its text form.
 */
enum class `ExportProto$Destination2$Code` {
    QUEUE,
    DOWNLOAD
}
