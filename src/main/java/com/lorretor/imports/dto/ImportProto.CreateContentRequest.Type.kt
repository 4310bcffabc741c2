package com.lorretor.imports.dto

/**
 * Constant names are the wire values; mirrors the response Type.
 */
enum class `ImportProto$CreateContentRequest$Type` {
    VIDEO, MEDIA,
}
