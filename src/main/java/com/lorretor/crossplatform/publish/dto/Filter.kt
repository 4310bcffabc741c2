/*
 * Carries fourteen Double adjustment values, from blur to fade, that Jackson writes through the
 * annotated getters and reads back through fromJson using the single-letter keys A to N. The
 * private constructor and copy limit construction to invoke and fromJson and changes to copySafe,
 * and all three pass the fields by position in declaration order.
 */
package com.lorretor.crossplatform.publish.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Keys are not assigned in declaration order: tintAmount is H while vignette and xpro are F and G,
 * so a new field needs the same letter on its getter and on its fromJson parameter.
 */
@ConsistentCopyVisibility
data class Filter private constructor(
    @get:JsonProperty("A") val blur: Double,
    @get:JsonProperty("B") val brightness: Double,
    @get:JsonProperty("C") val contrast: Double,
    @get:JsonProperty("D") val saturation: Double,
    @get:JsonProperty("E") val tint: Double,
    @get:JsonProperty("H") val tintAmount: Double,
    @get:JsonProperty("F") val vignette: Double,
    @get:JsonProperty("G") val xpro: Double,
    @get:JsonProperty("I") val warmth: Double,
    @get:JsonProperty("J") val clarity: Double,
    @get:JsonProperty("K") val vibrance: Double,
    @get:JsonProperty("L") val highlights: Double,
    @get:JsonProperty("M") val shadows: Double,
    @get:JsonProperty("N") val fade: Double,
) {
    companion object {
        /**
         * Every argument here and in fromJson and copySafe is a Double passed by position, so two
         * swapped arguments still compile and silently store one value in the other's field; keep
         * each list in declaration order.
         */
        operator fun invoke(
            blur: Double,
            brightness: Double,
            contrast: Double,
            saturation: Double,
            tint: Double,
            tintAmount: Double,
            vignette: Double,
            xpro: Double,
            warmth: Double,
            clarity: Double,
            vibrance: Double,
            highlights: Double,
            shadows: Double,
            fade: Double,
        ): Filter = Filter(
                blur,
                brightness,
                contrast,
                saturation,
                tint,
                tintAmount,
                vignette,
                xpro,
                warmth,
                clarity,
                vibrance,
                highlights,
                shadows,
                fade)

        /**
         * Jackson matches each key to its parameter by the annotation, not by position, so each
         * parameter here must carry the same letter as the getter for that field above.
         */
        @JvmStatic
        @JsonCreator
        fun fromJson(
            @JsonProperty("A") blur: Double,
            @JsonProperty("B") brightness: Double,
            @JsonProperty("C") contrast: Double,
            @JsonProperty("D") saturation: Double,
            @JsonProperty("E") tint: Double,
            @JsonProperty("H") tintAmount: Double,
            @JsonProperty("F") vignette: Double,
            @JsonProperty("G") xpro: Double,
            @JsonProperty("I") warmth: Double,
            @JsonProperty("J") clarity: Double,
            @JsonProperty("K") vibrance: Double,
            @JsonProperty("L") highlights: Double,
            @JsonProperty("M") shadows: Double,
            @JsonProperty("N") fade: Double,
        ): Filter = Filter(
                blur,
                brightness,
                contrast,
                saturation,
                tint,
                tintAmount,
                vignette,
                xpro,
                warmth,
                clarity,
                vibrance,
                highlights,
                shadows,
                fade)
    }

    /**
     * Each parameter defaults to the current value, so copySafe(fade = 0.5) returns a copy with
     * only fade changed and the other thirteen values kept.
     */
    fun copySafe(
        blur: Double = this.blur,
        brightness: Double = this.brightness,
        contrast: Double = this.contrast,
        saturation: Double = this.saturation,
        tint: Double = this.tint,
        tintAmount: Double = this.tintAmount,
        vignette: Double = this.vignette,
        xpro: Double = this.xpro,
        warmth: Double = this.warmth,
        clarity: Double = this.clarity,
        vibrance: Double = this.vibrance,
        highlights: Double = this.highlights,
        shadows: Double = this.shadows,
        fade: Double = this.fade,
    ): Filter = copy(
            blur,
            brightness,
            contrast,
            saturation,
            tint,
            tintAmount,
            vignette,
            xpro,
            warmth,
            clarity,
            vibrance,
            highlights,
            shadows,
            fade)
}
