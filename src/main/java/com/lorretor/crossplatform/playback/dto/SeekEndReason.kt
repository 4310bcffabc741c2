package com.lorretor.crossplatform.playback.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

enum class SeekEndReason {

    SEEK_END_REASON_ENDED,
    SEEK_END_REASON_DISRUPTED,
    SEEK_END_REASON_ERROR;
    
    /**
     * Serialized as single letters: ENDED is "A", DISRUPTED "B", ERROR "C". fromValue must map
     * them back the same way.
     */
    @get:JsonValue
    val value: String get() {
        return when (this) {
            SEEK_END_REASON_ENDED -> "A"
            SEEK_END_REASON_DISRUPTED -> "B"
            SEEK_END_REASON_ERROR -> "C"
        }
    }

    companion object {
        /**
         * An unknown letter throws IllegalArgumentException, so adding a reason on only one side
         * fails deserialization.
         */
        @JvmStatic
        @JsonCreator
        fun fromValue(value: String) = when (value) {
            "A" -> SEEK_END_REASON_ENDED
            "B" -> SEEK_END_REASON_DISRUPTED
            "C" -> SEEK_END_REASON_ERROR
            else -> throw IllegalArgumentException("unknown SeekEndReason value: $value")
        }
    }
}
