package com.lorretor.imports.dto

/**
 * Serialized by constant name.
 */
enum class `ImportProto$ListingServiceError` {
    NOT_REJECTABLE, INVALID_STATE,
}
