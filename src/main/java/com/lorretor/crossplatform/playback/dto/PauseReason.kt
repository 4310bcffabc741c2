package com.lorretor.crossplatform.playback.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

/**
 * The reason for pausing playback.
 */
enum class PauseReason(
    @get:JsonValue
    val value: String
) {
    /**
     * Each constant serializes as its one-letter wire code, so renaming a constant is harmless but
     * changing a code breaks existing JSON.
     */
    PAUSE_REASON_USER("A"),
    PAUSE_REASON_ENDED("B"),
    PAUSE_REASON_ERROR("C"),
    ;

    companion object {
        /**
         * Any code other than A, B or C throws rather than falling back to a default.
         */
        @JvmStatic
        @JsonCreator
        fun fromValue(value: String): PauseReason =
            when (value) {
                "A" -> PAUSE_REASON_USER
                "B" -> PAUSE_REASON_ENDED
                "C" -> PAUSE_REASON_ERROR
                else -> throw IllegalArgumentException("unknown PauseReason value: $value")
            }
    }
}
