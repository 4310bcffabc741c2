package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

/**
 * Only one component exists, so "B" is the sole accepted code.
 */
enum class `PrintProductPreviewProto$PreviewComponent` {
    ASSET;

    @get:JsonValue
    val value: kotlin.String
        get() {
            return when (this) {
                ASSET -> "B"
            }
        }

    companion object {
        @JvmStatic
        @JsonCreator
        fun fromValue(`value`: kotlin.String): `PrintProductPreviewProto$PreviewComponent` {
            // Any other code throws, so a new component appearing in input fails to decode until
            // it is added here.
            return when (value) {
                "B" -> ASSET
                else -> throw IllegalArgumentException("unknown PreviewComponent value: ${value}")
            }
        }
    }
}
