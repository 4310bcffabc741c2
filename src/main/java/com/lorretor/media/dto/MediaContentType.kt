package com.lorretor.media.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

/** Licensable types. */
public enum class MediaContentType(@get:JsonValue public val value: String) {
    /**
     * Codes are single letters unrelated to ordinal; an unknown code in input throws instead of
     * mapping to a default.
     */
    PHOTO("P"),

    GRAPHIC("G");

    public companion object {
        @JvmStatic
        @JsonCreator
        public fun fromValue(value: String): MediaContentType = when (value) {
            "P" -> PHOTO
            "G" -> GRAPHIC
            else -> throw IllegalArgumentException("unknown MediaContentType value: $value")
        }
    }
}
