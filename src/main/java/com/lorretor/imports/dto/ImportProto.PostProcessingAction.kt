package com.lorretor.imports.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

/**
 * Wire codes are single letters, for example APPROVE is "B", so the constant name never appears in
 * JSON.
 */
enum class `ImportProto$PostProcessingAction`(@get:JsonValue val value: kotlin.String) {
    APPROVE("B"),
    REVIEW("C"),
    NOTIFY("D");

    companion object {
        /**
         * Codes map one to one; any other string throws IllegalArgumentException.
         */
        @JsonCreator
        @JvmStatic
        fun fromValue(value: kotlin.String) = when(value) {
            "B" -> APPROVE
            "C" -> REVIEW
            "D" -> NOTIFY
            else -> throw IllegalArgumentException("unknown PostProcessingAction value: $value")
        }
    }
}
