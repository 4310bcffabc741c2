package com.lorretor.print.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

/**
 * Serialized as single-letter codes, not names, so constants can be renamed but their codes cannot
 * change.
 */
enum class ApplicabilityStatus {
    APPLIED,
    NOT_APPLICABLE,
    ALREADY_REDEEMED,
    NOT_FOUND,
    ERROR;

    /**
     * Every code here must also appear in fromValue, or a written value cannot be read back.
     */
    @JsonValue
    fun getValue(): String = when (this) {
        APPLIED -> "B"
        NOT_APPLICABLE -> "C"
        ALREADY_REDEEMED -> "D"
        NOT_FOUND -> "E"
        ERROR -> "F"
    }

    
    companion object {
        @JvmStatic
        @JsonCreator
        fun fromValue(value: String): ApplicabilityStatus = when (value) {
            "B" -> APPLIED
            "C" -> NOT_APPLICABLE
            "D" -> ALREADY_REDEEMED
            "E" -> NOT_FOUND
            "F" -> ERROR
            else -> throw IllegalArgumentException("unknown ApplicabilityStatus value: $value")
        }
    }
}
