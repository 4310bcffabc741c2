package com.lorretor.imports.dto

/**
 * Serialized by constant name, one per content kind.
 */
enum class `ImportProto$PublicifyContentType` {
    PUBLICIFY_MEDIA_CONTENT, PUBLICIFY_VIDEO_CONTENT, PUBLICIFY_AUDIO_CONTENT,
}
