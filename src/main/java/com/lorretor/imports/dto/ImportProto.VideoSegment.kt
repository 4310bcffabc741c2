package com.lorretor.imports.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

/**
 * Serialized as the bare segment name, for example VIDEO_TRASHED becomes "TRASHED".
 */
enum class `ImportProto$VideoSegment`(@get:JsonValue val value: kotlin.String) {
    VIDEO_LISTED("LISTED"),
    VIDEO_UNLISTED("UNLISTED"),
    VIDEO_TRASHED("TRASHED");

    companion object {
        /**
         * Unknown strings throw rather than fall back to a default.
         */
        @JsonCreator
        @JvmStatic
        fun fromValue(value: kotlin.String) = when(value) {
            "LISTED" -> VIDEO_LISTED
            "UNLISTED" -> VIDEO_UNLISTED
            "TRASHED" -> VIDEO_TRASHED
            else -> throw IllegalArgumentException("unknown VideoSegment value: $value")
        }
    }
}
