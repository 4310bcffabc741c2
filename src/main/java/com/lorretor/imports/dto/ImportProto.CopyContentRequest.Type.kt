package com.lorretor.imports.dto

/**
 * Serialized by constant name; kept in step with the response Type enum.
 */
enum class `ImportProto$CopyContentRequest$Type` {
    PUBLICIFY, DUMMY,
}
