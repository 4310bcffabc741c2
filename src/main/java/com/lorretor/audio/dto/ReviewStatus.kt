package com.lorretor.audio.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

/**
 * JSON uses one-letter codes A to E, so these letters must stay the same for data already stored.
 */
enum class ReviewStatus(@get:JsonValue val value: String) {

    NOT_APPLICABLE("A"),

    UNREVIEWED("B"),

    APPROVED("C"),

    REJECTED("D"),

    HARD_REJECTED("E");

    companion object {

        @JsonCreator
        @JvmStatic
        fun fromValue(value: String) = when (value) {
            "A" -> NOT_APPLICABLE
            "B" -> UNREVIEWED
            "C" -> APPROVED
            "D" -> REJECTED
            "E" -> HARD_REJECTED
            else ->
                throw IllegalArgumentException("unknown ReviewStatus value: $value")
        }

    }

}
