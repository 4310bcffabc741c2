/*
 * Translates resource kinds to and from the single-letter JSON codes "B" to "J". The letters do
 * not follow declaration order: CODELET is "J", SCENE "G", MOTION_GRAPHIC "I" and BLUEPRINT "H". A
 * code therefore cannot be derived from the ordinal.
 */
package com.lorretor.document.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

enum class ResourceType {
    FONT,
    MEDIA,
    VIDEO,
    AUDIO,
    EMBED,
    CODELET,
    SCENE,
    MOTION_GRAPHIC,
    BLUEPRINT;

    @get:JsonValue
    val value: String
        get() = when (this) {
            FONT -> "B"
            MEDIA -> "C"
            VIDEO -> "D"
            AUDIO -> "E"
            EMBED -> "F"
            CODELET -> "J"
            SCENE -> "G"
            MOTION_GRAPHIC -> "I"
            BLUEPRINT -> "H"
        }

    /**
     * fromValue lists the same pairs as value, and any other string throws
     * IllegalArgumentException.
     */
    companion object {
        @JvmStatic
        @JsonCreator
        fun fromValue(value: String): ResourceType =
            when (value) {
                "B" -> FONT
                "C" -> MEDIA
                "D" -> VIDEO
                "E" -> AUDIO
                "F" -> EMBED
                "J" -> CODELET
                "G" -> SCENE
                "I" -> MOTION_GRAPHIC
                "H" -> BLUEPRINT
                else -> throw IllegalArgumentException("unknown ResourceType value: $value")
            }
    }
}
