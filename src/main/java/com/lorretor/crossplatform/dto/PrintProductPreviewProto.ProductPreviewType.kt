package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

/**
 * Codes run in declaration order from "B" to "E"; a new constant needs an unused code in both
 * value and fromValue.
 */
enum class `PrintProductPreviewProto$ProductPreviewType` {
    PREVIEW_SMALL,

    PREVIEW_MEDIUM,

    PREVIEW_LARGE,

    MOCKUP;

    @get:JsonValue
    val value: kotlin.String
        get() {
            return when (this) {
                PREVIEW_SMALL -> "B"
                PREVIEW_MEDIUM -> "C"
                PREVIEW_LARGE -> "D"
                MOCKUP -> "E"
            }
        }

    companion object {
        @JvmStatic
        @JsonCreator
        fun fromValue(`value`: kotlin.String): `PrintProductPreviewProto$ProductPreviewType` {
            // An unknown code throws IllegalArgumentException, so the whole enclosing value fails
            // to decode.
            return when (value) {
                "B" -> PREVIEW_SMALL
                "C" -> PREVIEW_MEDIUM
                "D" -> PREVIEW_LARGE
                "E" -> MOCKUP
                else ->
                        throw IllegalArgumentException("unknown ProductPreviewType value: ${value}")
            }
        }
    }
}
