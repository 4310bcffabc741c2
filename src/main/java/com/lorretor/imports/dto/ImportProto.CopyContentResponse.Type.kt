package com.lorretor.imports.dto

/**
 * Same constants as the request Type, serialized by name.
 */
enum class `ImportProto$CopyContentResponse$Type` {
    PUBLICIFY, DUMMY,
}
