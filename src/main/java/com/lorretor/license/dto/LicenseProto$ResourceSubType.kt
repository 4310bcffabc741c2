package com.lorretor.license.dto

/**
 * Serialized by name by default; renaming breaks stored or sent values.
 */
enum class `LicenseProto$ResourceSubType` {
    VIDEO_VIDEO,
    VIDEO_STICKER,
    AUDIO_MUSIC,
    AUDIO_SFX
}
