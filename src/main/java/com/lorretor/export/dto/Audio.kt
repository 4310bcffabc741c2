package com.lorretor.export.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Audio settings of an export.
 */
public data class Audio
/**
 * @param channels The number of audio channels.
 * @param sampleRateHz The sample rate in Hz.
 */
private constructor(
    @get:JsonProperty("channels")
    public val channels: Int?,
    @get:JsonProperty("sampleRateHz")
    public val sampleRateHz: Int?
) {
    // Returns a changed copy, keeping each field the caller does not pass.
    @Suppress("NAME_SHADOWING")
    public fun copySafe(
        channels: Int? = this.channels,
        sampleRateHz: Int? = this.sampleRateHz
    ): Audio = copy(
        channels = channels,
        sampleRateHz = sampleRateHz)

    public companion object {
        // Jackson builds instances through this method because the constructor is private; missing
        // fields stay null.
        @JvmStatic
        @JsonCreator
        public fun fromJson(
            @JsonProperty("channels")
            channels: Int?,
            @JsonProperty("sampleRateHz")
            sampleRateHz: Int?
        ): Audio = Audio(
            channels = channels,
            sampleRateHz = sampleRateHz)

        // Both fields default to null, so Audio() gives settings with neither value set.
        public operator fun invoke(
            channels: Int? = null,
            sampleRateHz: Int? = null
        ): Audio = Audio(
            channels = channels,
            sampleRateHz = sampleRateHz)
    }
}
