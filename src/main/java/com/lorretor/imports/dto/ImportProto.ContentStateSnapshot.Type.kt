package com.lorretor.imports.dto

/**
 * Serialized by constant name, one value per snapshot content kind.
 */
enum class `ImportProto$ContentStateSnapshot$Type` {
    MEDIA_STATE_SNAPSHOT, VIDEO_STATE_SNAPSHOT, AUDIO_STATE_SNAPSHOT,
}
