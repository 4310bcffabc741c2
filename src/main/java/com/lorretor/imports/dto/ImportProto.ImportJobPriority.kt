package com.lorretor.imports.dto

/**
 * Serialized by constant name, only LOW and HIGH.
 */
enum class `ImportProto$ImportJobPriority` {
    LOW, HIGH,
}
