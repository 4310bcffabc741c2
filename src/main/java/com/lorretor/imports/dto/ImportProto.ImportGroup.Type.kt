package com.lorretor.imports.dto

/**
 * Serialized by constant name; adding a group type needs readers that accept it.
 */
enum class `ImportProto$ImportGroup$Type` {
    JPG, PNG, SVG, EPS, VECTOR_SET_GROUP, VIDEO_GROUP, HEIC, GIF, WEBP, AUDIO,
}
