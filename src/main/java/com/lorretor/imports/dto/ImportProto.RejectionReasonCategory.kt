package com.lorretor.imports.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

/**
 * Single-letter wire codes, for example REASON_COPYRIGHT is "C". These letters overlap with other
 * enums, so they are only meaningful for this type.
 */
enum class `ImportProto$RejectionReasonCategory`(@get:JsonValue val value: kotlin.String) {
    REASON_REVIEW("R"),
    REASON_PROBLEMATIC("P"),
    REASON_COPYRIGHT("C"),
    REASON_FRAUDULENT("F"),
    REASON_SANCTIONED("S"),
    REASON_OWNER_REQUEST("O");

    companion object {
        /**
         * Each letter maps to exactly one category; lowercase or unknown input throws
         * IllegalArgumentException.
         */
        @JsonCreator
        @JvmStatic
        fun fromValue(value: kotlin.String) = when(value) {
            "R" -> REASON_REVIEW
            "P" -> REASON_PROBLEMATIC
            "C" -> REASON_COPYRIGHT
            "F" -> REASON_FRAUDULENT
            "S" -> REASON_SANCTIONED
            "O" -> REASON_OWNER_REQUEST
            else -> throw IllegalArgumentException("unknown RejectionReasonCategory value: $value")
        }
    }
}
