package com.lorretor.crossplatform.playback.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The constructor is private so instances come only from invoke, fromJson or copySafe.
 */
data class PauseResponse private constructor(
    /**
     * A performance report summarizing the playback.
     */
    @get:JsonProperty("A")
    val performanceReport: PlaybackPerformanceReport?,
) {
    /** Creates a copy of this [PauseResponse] */
    fun copySafe(
        performanceReport: PlaybackPerformanceReport? = this.performanceReport,
    ): PauseResponse = copy(
        performanceReport = performanceReport,
    )

    companion object {
        // Lets callers build a response with no report, since the report defaults to null.
        operator fun invoke(
            performanceReport: PlaybackPerformanceReport? = null,
        ): PauseResponse = PauseResponse(
            performanceReport = performanceReport,
        )

        // A missing or null "A" property yields a response with a null report rather than failing.
        @JvmStatic
        @JsonCreator
        fun fromJson(
            @JsonProperty("A") performanceReport: PlaybackPerformanceReport?,
        ): PauseResponse = PauseResponse(
            performanceReport = performanceReport,
        )
    }
}
