package com.lorretor.media.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/** Colour information for a media file. */
@ConsistentCopyVisibility
public data class MediaColorInfo private constructor(
    /** Map of dominant colours. */
    @get:JsonProperty("dominantColors")
    public val dominantColors: Map<String, Int>,
    /** Colour histogram of the media. */
    @get:JsonProperty("colorHistogram")
    public val colorHistogram: Map<kotlin.Int, Int>,
    /** Colours in the image that can be changed when this media is placed on a Design. */
    @get:JsonProperty("recolorableVectorColors")
    public val recolorableVectorColors: List<String>,
    /** Percentage of transparency in the media. */
    @get:JsonProperty("transparencyPercent")
    public val transparencyPercent: Double?,
) {

    /**
     * Stands in for the private copy so callers can change fields while construction stays inside
     * this class.
     */
    public fun copySafe(
        dominantColors: Map<String, Int> = this.dominantColors,
        colorHistogram: Map<kotlin.Int, Int> = this.colorHistogram,
        recolorableVectorColors: List<String> = this.recolorableVectorColors,
        transparencyPercent: Double? = this.transparencyPercent,
    ): MediaColorInfo = copy(dominantColors, colorHistogram, recolorableVectorColors, transparencyPercent)

    public companion object {
        // Absent or null collections in JSON become empty ones, so the non-null properties are
        // always set; transparencyPercent alone stays null when missing.
        @JvmStatic
        @JsonCreator
        public fun fromJson(
            @JsonProperty("dominantColors") dominantColors: Map<String, Int>?,
            @JsonProperty("colorHistogram") colorHistogram: Map<kotlin.Int, Int>?,
            @JsonProperty("recolorableVectorColors") recolorableVectorColors: List<String>?,
            @JsonProperty("transparencyPercent") transparencyPercent: Double?,
        ): MediaColorInfo = MediaColorInfo(
            dominantColors ?: mapOf(),
            colorHistogram ?: mapOf(),
            recolorableVectorColors ?: listOf(),
            transparencyPercent,
        )

        // Kotlin-side constructor with empty defaults, e.g. MediaColorInfo() has no colours and
        // null transparency, matching what fromJson gives for an empty object.
        public operator fun invoke(
            dominantColors: Map<String, Int> = mapOf(),
            colorHistogram: Map<kotlin.Int, Int> = mapOf(),
            recolorableVectorColors: List<String> = listOf(),
            transparencyPercent: Double? = null,
        ): MediaColorInfo = MediaColorInfo(dominantColors, colorHistogram, recolorableVectorColors, transparencyPercent)
    }
}
