package com.lorretor.profile.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

/**
 * Enumerates the reasons why a brand can be archived.
 **/
enum class BrandArchiveReason {
    CONSOLIDATION;

    /**
     * The only constant uses code "B"; "A" matches nothing and throws when parsed.
     */
    @JsonValue
    fun getValue(): String {
        return when (this) {
            CONSOLIDATION -> "B"
        }
    }

    companion object {
        @JvmStatic
        @JsonCreator
        fun fromValue(value: String): BrandArchiveReason {
            // Any code but "B" throws IllegalArgumentException.
            return when (value) {
                "B" -> CONSOLIDATION
                else -> throw IllegalArgumentException("unknown BrandArchiveReason value: $value")
            }
        }
    }
}
