package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

/**
 * Serialized as a one-letter code; MULTIPLY is "B" and SCREEN is "C", and fromValue must invert
 * this exactly.
 */
enum class `PrintProductPreviewProto$BlendMode` {
    MULTIPLY,

    SCREEN;

    @get:JsonValue
    val value: kotlin.String
        get() {
            return when (this) {
                MULTIPLY -> "B"
                SCREEN -> "C"
            }
        }

    companion object {
        @JvmStatic
        @JsonCreator
        fun fromValue(`value`: kotlin.String): `PrintProductPreviewProto$BlendMode` {
            // Any code other than "B" or "C" throws IllegalArgumentException rather than picking a
            // default blend.
            return when (value) {
                "B" -> MULTIPLY
                "C" -> SCREEN
                else -> throw IllegalArgumentException("unknown BlendMode value: ${value}")
            }
        }
    }
}
