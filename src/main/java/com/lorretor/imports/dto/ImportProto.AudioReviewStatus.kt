package com.lorretor.imports.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

/**
 * Wire strings drop the AUDIO_ prefix, so JSON carries "APPROVED" while Kotlin uses
 * AUDIO_APPROVED.
 */
enum class `ImportProto$AudioReviewStatus`(@get:JsonValue val value: kotlin.String) {
    AUDIO_NOT_APPLICABLE("NOT_APPLICABLE"),
    AUDIO_UNREVIEWED("UNREVIEWED"),
    AUDIO_APPROVED("APPROVED"),
    AUDIO_REJECTED("REJECTED"),
    AUDIO_HARD_REJECTED("HARD_REJECTED");

    companion object {
        /**
         * Matching is exact and case-sensitive; any other string, including an empty one, throws
         * IllegalArgumentException.
         */
        @JsonCreator
        @JvmStatic
        fun fromValue(value: kotlin.String) = when(value) {
            "NOT_APPLICABLE" -> AUDIO_NOT_APPLICABLE
            "UNREVIEWED" -> AUDIO_UNREVIEWED
            "APPROVED" -> AUDIO_APPROVED
            "REJECTED" -> AUDIO_REJECTED
            "HARD_REJECTED" -> AUDIO_HARD_REJECTED
            else -> throw IllegalArgumentException("unknown AudioReviewStatus value: $value")
        }
    }
}
