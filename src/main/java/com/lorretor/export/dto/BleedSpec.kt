package com.lorretor.export.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Bleed settings of an export.
 */
public data class BleedSpec
/**
 * @param bleedMicrons The size of the bleed, in microns.
 * @param resizeBleedBackground Whether the background is resized into the bleed.
 */
private constructor(
    @get:JsonProperty("bleedMicrons")
    public val bleedMicrons: Int?,
    @get:JsonProperty("resizeBleedBackground")
    public val resizeBleedBackground: Boolean
) {
    // Returns a changed copy through the private constructor, keeping unchanged fields by default.
    @Suppress("NAME_SHADOWING")
    public fun copySafe(
        bleedMicrons: Int? = this.bleedMicrons,
        resizeBleedBackground: Boolean = this.resizeBleedBackground
    ): BleedSpec = copy(
        bleedMicrons = bleedMicrons,
        resizeBleedBackground = resizeBleedBackground)

    public companion object {
        // Jackson builds instances through this method because the constructor is private; a
        // missing resizeBleedBackground arrives as false.
        @JvmStatic
        @JsonCreator
        public fun fromJson(
            @JsonProperty("bleedMicrons")
            bleedMicrons: Int?,
            @JsonProperty("resizeBleedBackground")
            resizeBleedBackground: Boolean
        ): BleedSpec = BleedSpec(
            bleedMicrons = bleedMicrons,
            resizeBleedBackground = resizeBleedBackground)

        // resizeBleedBackground has no default, so every caller must choose it; bleedMicrons may
        // stay null.
        public operator fun invoke(
            bleedMicrons: Int? = null,
            resizeBleedBackground: Boolean
        ): BleedSpec = BleedSpec(
            bleedMicrons = bleedMicrons,
            resizeBleedBackground = resizeBleedBackground)
    }
}
