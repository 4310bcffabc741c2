package com.lorretor.imports.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

/**
 * Serialized as the bare segment name, for example AUDIO_LISTED becomes "LISTED".
 */
enum class `ImportProto$AudioSegment`(@get:JsonValue val value: kotlin.String) {
    AUDIO_LISTED("LISTED"),
    AUDIO_UNLISTED("UNLISTED"),
    AUDIO_TRASHED("TRASHED");

    companion object {
        /**
         * Unknown strings throw rather than map to a default, so a new server value fails
         * deserialization.
         */
        @JsonCreator
        @JvmStatic
        fun fromValue(value: kotlin.String) = when(value) {
            "LISTED" -> AUDIO_LISTED
            "UNLISTED" -> AUDIO_UNLISTED
            "TRASHED" -> AUDIO_TRASHED
            else -> throw IllegalArgumentException("unknown AudioSegment value: $value")
        }
    }
}
