package com.lorretor.imports.dto

/**
 * Serialized by constant name, only VISIBLE and INVISIBLE.
 */
enum class `ImportProto$Visibility` {
    VISIBLE, INVISIBLE,
}
