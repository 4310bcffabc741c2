package com.lorretor.imports.dto

/**
 * Serialized by constant name.
 */
enum class `ImportProto$SourceBucket` {
    CONTRIBUTOR, EXTERNAL, MEDIA_IMPORT, FTP,
}
