package com.lorretor.document.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

/**
 * Playback looping: A means none, B means repeat.
 */
enum class LoopMode {
    NONE,
    REPEAT;


    @get:JsonValue
    val value: String
        get() =
            when (this) {
                NONE -> "A"
                REPEAT -> "B"
            }


    /**
     * Unknown codes throw instead of falling back to NONE.
     */
    companion object {
        @JvmStatic
        @JsonCreator
        fun fromValue(value: String): LoopMode =
            when (value) {
                "A" -> NONE
                "B" -> REPEAT
                else -> throw IllegalArgumentException("unknown LoopMode value: $value")
            }
    }
}
