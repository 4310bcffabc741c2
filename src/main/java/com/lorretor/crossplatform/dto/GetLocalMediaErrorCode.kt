/*
 * Converts local-media error codes between their one-letter JSON strings and enum constants:
 * Jackson writes each constant as its value and reads it back through fromValue.
 */
package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

@Suppress("UNUSED")
enum class GetLocalMediaErrorCode(
    @get:JsonValue
    val value: String,
) {
    /**
     * No additional context
     */
    UNKNOWN("B"),

    /**
     * This request requires permissions that the user has not granted
     */
    PERMISSIONS_ERROR("C"),
    ;

    companion object {
        /**
         * Matching is exact and case-sensitive, so "b" or an unlisted code throws
         * IllegalArgumentException; a new constant also needs its own branch here.
         */
        @JsonCreator
        @JvmStatic
        fun fromValue(value: String) =
            when (value) {
                "B" -> UNKNOWN
                "C" -> PERMISSIONS_ERROR
                else -> throw IllegalArgumentException("unknown GetLocalMediaErrorCode value: $value")
            }
    }
}
