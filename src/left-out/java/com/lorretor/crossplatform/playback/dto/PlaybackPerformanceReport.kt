package com.lorretor.crossplatform.playback.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Properties are keyed by single letters on the wire; engine is the only field that must be
 * present, while the rest are optional.
 */
data class PlaybackPerformanceReport private constructor(
    /**
     * The video engine used for playback.
     */
    @get:JsonProperty("A")
    val engine: VideoEngine,

    /**
     * Whether some error was encountered during playback.
     */
    @get:JsonProperty("B")
    val hasError: Boolean?,

    /**
     * The error message encountered during playback.
     */
    @get:JsonProperty("C")
    val errorMessage: String?,

    /**
     * The list of reasons for stalls during playback.
     */
    @get:JsonProperty("D")
    val stallReasons: List<StallReason>,

    /**
     * The reason for ending playback.
     */
    @get:JsonProperty("E")
    val endPlaybackReason: EndPlaybackReason?,

    /**
     * How many stalls occurred during playback.
     */
    @get:JsonProperty("F")
    val numStalls: Int?,

    /**
     * Duration of time spent stalling during playback, in milliseconds.
     */
    @get:JsonProperty("G")
    val stallTimeMs: Long?,
) {
    /** Creates a copy of this [PlaybackPerformanceReport] */
    fun copySafe(
        engine: VideoEngine = this.engine,
        hasError: Boolean? = this.hasError,
        errorMessage: String? = this.errorMessage,
        stallReasons: List<StallReason> = this.stallReasons,
        endPlaybackReason: EndPlaybackReason? = this.endPlaybackReason,
        numStalls: Int? = this.numStalls,
        stallTimeMs: Long? = this.stallTimeMs,
    ): PlaybackPerformanceReport = copy(
        engine = engine,
        hasError = hasError,
        errorMessage = errorMessage,
        stallReasons = stallReasons,
        endPlaybackReason = endPlaybackReason,
        numStalls = numStalls,
        stallTimeMs = stallTimeMs,
    )

    /**
     * Construction goes through invoke or fromJson because the constructor is private.
     */
    companion object {
        // Only engine is required; stallReasons defaults to an empty list while the other optional
        // fields default to null.
        operator fun invoke(
            engine: VideoEngine,
            hasError: Boolean? = null,
            errorMessage: String? = null,
            stallReasons: List<StallReason> = emptyList(),
            endPlaybackReason: EndPlaybackReason? = null,
            numStalls: Int? = null,
            stallTimeMs: Long? = null,
        ): PlaybackPerformanceReport = PlaybackPerformanceReport(
            engine = engine,
            hasError = hasError,
            errorMessage = errorMessage,
            stallReasons = stallReasons,
            endPlaybackReason = endPlaybackReason,
            numStalls = numStalls,
            stallTimeMs = stallTimeMs,
        )

        // A missing or null "D" becomes an empty list, so stallReasons is never null after
        // parsing, even though every other optional field can stay null.
        @JvmStatic
        @JsonCreator
        fun fromJson(
            @JsonProperty("A") engine: VideoEngine,
            @JsonProperty("B") hasError: Boolean?,
            @JsonProperty("C") errorMessage: String?,
            @JsonProperty("D") stallReasons: List<StallReason>?,
            @JsonProperty("E") endPlaybackReason: EndPlaybackReason?,
            @JsonProperty("F") numStalls: Int?,
            @JsonProperty("G") stallTimeMs: Long?,
        ): PlaybackPerformanceReport = PlaybackPerformanceReport(
            engine = engine,
            hasError = hasError,
            errorMessage = errorMessage,
            stallReasons = stallReasons ?: emptyList(),
            endPlaybackReason = endPlaybackReason,
            numStalls = numStalls,
            stallTimeMs = stallTimeMs,
        )
    }
}
