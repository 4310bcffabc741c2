package com.lorretor.crossplatform.playback.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * A time is value divided by timescale seconds; for example, timescale 1000 with value 2500 means
 * 2.5 seconds.
 */
data class PlaybackTime private constructor(
    /**
     * The timescale of playback units per second.
     */
    @get:JsonProperty("A")
    val timescale: Int,

    /**
     * The value of the playback time in timescale units.
     */
    @get:JsonProperty("B")
    val value: Long,
) {
    /** Creates a copy of this [PlaybackTime] */
    fun copySafe(
        timescale: Int = this.timescale,
        value: Long = this.value,
    ): PlaybackTime = copy(
        timescale = timescale,
        value = value,
    )

    /**
     * Neither timescale nor value is checked, so zero or negative inputs are accepted as given.
     */
    companion object {
        operator fun invoke(
            timescale: Int,
            value: Long,
        ): PlaybackTime = PlaybackTime(
            timescale = timescale,
            value = value,
        )

        // Both "A" and "B" are non-null types, so a null in either property fails deserialization
        // instead of defaulting.
        @JvmStatic
        @JsonCreator
        fun fromJson(
            @JsonProperty("A") timescale: Int,
            @JsonProperty("B") value: Long,
        ): PlaybackTime = PlaybackTime(
            timescale = timescale,
            value = value,
        )
    }
}
