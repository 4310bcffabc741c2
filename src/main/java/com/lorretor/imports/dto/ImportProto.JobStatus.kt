package com.lorretor.imports.dto

/**
 * Serialized by constant name, including the _STATUS suffix.
 */
enum class `ImportProto$JobStatus` {
    PENDING_STATUS, SUCCEEDED_STATUS, FAILED_STATUS, CANCELLED_STATUS,
}
