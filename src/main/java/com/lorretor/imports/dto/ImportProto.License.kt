package com.lorretor.imports.dto

/**
 * Serialized by constant name, only FREE and PAID.
 */
enum class `ImportProto$License` {
    FREE, PAID,
}
