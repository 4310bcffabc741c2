package com.lorretor.imports.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

/**
 * Wire strings drop the VIDEO_ prefix, so "REJECTED" becomes VIDEO_REJECTED.
 */
enum class `ImportProto$VideoReviewStatus`(@get:JsonValue val value: kotlin.String) {
    VIDEO_NOT_APPLICABLE("NOT_APPLICABLE"),
    VIDEO_UNREVIEWED("UNREVIEWED"),
    VIDEO_APPROVED("APPROVED"),
    VIDEO_REJECTED("REJECTED");

    companion object {
        /**
         * Exact match only; there is no HARD_REJECTED here, so that string throws
         * IllegalArgumentException.
         */
        @JsonCreator
        @JvmStatic
        fun fromValue(value: kotlin.String) = when(value) {
            "NOT_APPLICABLE" -> VIDEO_NOT_APPLICABLE
            "UNREVIEWED" -> VIDEO_UNREVIEWED
            "APPROVED" -> VIDEO_APPROVED
            "REJECTED" -> VIDEO_REJECTED
            else -> throw IllegalArgumentException("unknown VideoReviewStatus value: $value")
        }
    }
}
