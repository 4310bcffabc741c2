package com.lorretor.imports.dto

/**
 * Constant names are the serialized status values.
 */
enum class `ImportProto$ImportJobStatus` {
    PROCESSING, COMPLETE, FAILED, CANCELLED,
}
