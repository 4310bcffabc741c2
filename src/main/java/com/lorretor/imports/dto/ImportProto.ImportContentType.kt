package com.lorretor.imports.dto

/**
 * Constant names, including the _CONTENT suffix, are the serialized values.
 */
enum class `ImportProto$ImportContentType` {
    MEDIA_CONTENT, VIDEO_CONTENT, AUDIO_CONTENT,
}
