package com.lorretor.audio.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

/**
 * JSON uses A for MUSIC and B for SFX, not the constant names.
 */
enum class RecordingType(@get:JsonValue val value: String) {

    MUSIC("A"),

    SFX("B");

    companion object {

        @JsonCreator
        @JvmStatic
        fun fromValue(value: String) = when (value) {
            "A" -> MUSIC
            "B" -> SFX
            else -> throw IllegalArgumentException("unknown RecordingType value: $value")
        }

    }

}
