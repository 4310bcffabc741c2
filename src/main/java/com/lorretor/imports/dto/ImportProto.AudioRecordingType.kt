package com.lorretor.imports.dto

/**
 * Without a JsonValue mapping, renaming a constant changes its serialized form.
 */
enum class `ImportProto$AudioRecordingType` {
    MUSIC, SFX,
}
