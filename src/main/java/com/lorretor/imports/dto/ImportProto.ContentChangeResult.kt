package com.lorretor.imports.dto

/**
 * Serialized by constant name; CHANGE_SKIPPED is distinct from CHANGE_SUCCESS.
 */
enum class `ImportProto$ContentChangeResult` {
    CHANGE_SUCCESS, CHANGE_SKIPPED,
}
