package com.lorretor.imports.dto

/**
 * Serialized by constant name.
 */
enum class `ImportProto$VideoContentType` {
    VIDEO, STICKER, CLIP, VECTOR_STICKER,
}
