package com.lorretor.crossplatform.playback.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

/**
 * Represents reasons why video or audio playback is stalled.
 */
enum class StallReason {
    /**
     * The reason is not known.
     */
    STALL_REASON_UNKNOWN,

    /**
     * Buffering video and/or audio.
     */
    STALL_REASON_BUFFERING,

    /**
     * Buffering audio.
     */
    STALL_REASON_BUFFERING_AUDIO,

    /**
     * Buffering video.
     */
    STALL_REASON_BUFFERING_VIDEO;

    /**
     * Serialized as a one-letter code, so renaming a constant does not change the wire form.
     */
    @JsonValue
    fun getValue(): String = when (this) {
        STALL_REASON_UNKNOWN -> "A"
        STALL_REASON_BUFFERING -> "B"
        STALL_REASON_BUFFERING_AUDIO -> "C"
        STALL_REASON_BUFFERING_VIDEO -> "D"
    }

    /**
     * The letter codes here must stay paired with those in getValue, or values will not
     * round-trip.
     */
    companion object {
        /**
         * Any code other than A to D throws instead of falling back to STALL_REASON_UNKNOWN.
         */
        @JvmStatic
        @JsonCreator
        fun fromValue(value: String): StallReason = when (value) {
            "A" -> STALL_REASON_UNKNOWN
            "B" -> STALL_REASON_BUFFERING
            "C" -> STALL_REASON_BUFFERING_AUDIO
            "D" -> STALL_REASON_BUFFERING_VIDEO
            else -> throw IllegalArgumentException(
                "unknown StallReason value: $value"
            )
        }
    }
}
