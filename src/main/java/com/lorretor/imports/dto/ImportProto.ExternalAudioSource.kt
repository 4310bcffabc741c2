package com.lorretor.imports.dto

/**
 * Constant names are the wire form; renaming breaks existing JSON.
 */
enum class `ImportProto$ExternalAudioSource` {
    AUDIO_SOCKET, PIXABAY_AUDIO, SEVEN_DIGITAL, SOUND_COLLECTION, ARTLIST_AUDIO,
}
