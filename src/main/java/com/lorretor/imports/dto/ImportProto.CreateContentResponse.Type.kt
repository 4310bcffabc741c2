package com.lorretor.imports.dto

/**
 * Constant names are the wire values; mirrors the request Type.
 */
enum class `ImportProto$CreateContentResponse$Type` {
    VIDEO, MEDIA,
}
