package com.lorretor.imports.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

/**
 * Wire strings drop the MEDIA_ prefix, for example MEDIA_SOFT_REJECTED is "SOFT_REJECTED". The
 * same strings such as "APPROVED" also appear in other review status enums, so the target type
 * decides the constant.
 */
enum class `ImportProto$MediaReviewStatus`(@get:JsonValue val value: kotlin.String) {
    MEDIA_PENDING_SUBMISSION("PENDING_SUBMISSION"),
    MEDIA_PENDING_REVIEW("PENDING_REVIEW"),
    MEDIA_APPROVED("APPROVED"),
    MEDIA_SOFT_REJECTED("SOFT_REJECTED"),
    MEDIA_HARD_REJECTED("HARD_REJECTED"),
    MEDIA_ETCH_REJECTED("ETCH_REJECTED"),
    MEDIA_SET_REJECTED("SET_REJECTED"),
    MEDIA_DIFFICULT_VECTOR_REJECTED("DIFFICULT_VECTOR_REJECTED"),
    MEDIA_CANCELLED("CANCELLED");

    companion object {
        /**
         * Every constant must appear here and in its constructor string; a value missing from this
         * when throws IllegalArgumentException on read. Unknown or differently cased input also
         * throws.
         */
        @JsonCreator
        @JvmStatic
        fun fromValue(value: kotlin.String) = when(value) {
            "PENDING_SUBMISSION" -> MEDIA_PENDING_SUBMISSION
            "PENDING_REVIEW" -> MEDIA_PENDING_REVIEW
            "APPROVED" -> MEDIA_APPROVED
            "SOFT_REJECTED" -> MEDIA_SOFT_REJECTED
            "HARD_REJECTED" -> MEDIA_HARD_REJECTED
            "ETCH_REJECTED" -> MEDIA_ETCH_REJECTED
            "SET_REJECTED" -> MEDIA_SET_REJECTED
            "DIFFICULT_VECTOR_REJECTED" -> MEDIA_DIFFICULT_VECTOR_REJECTED
            "CANCELLED" -> MEDIA_CANCELLED
            else -> throw IllegalArgumentException("unknown MediaReviewStatus value: $value")
        }
    }
}
