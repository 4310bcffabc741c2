package com.lorretor.document.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Geometry record serialized with single-letter JSON keys A to D for top, left, width and height;
 * the constructor is private so instances come only from fromJson or invoke.
 */
data class AlignedBox2Proto private constructor(
    @get:JsonProperty("A")
    val top: Double,
    @get:JsonProperty("B")
    val left: Double,
    @get:JsonProperty("C")
    val width: Double,
    @get:JsonProperty("D")
    val height: Double
) {
    /**
     * Same as copy but callable from outside while the constructor stays private; omitted
     * arguments keep their current values.
     */
    fun copySafe(
        top: Double = this.top,
        left: Double = this.left,
        width: Double = this.width,
        height: Double = this.height
    ): AlignedBox2Proto =
        copy(top, left, width, height)

    companion object {
        // Jackson builds instances through this factory; the keys here must match the getter keys
        // above or a round trip loses fields.
        @JvmStatic
        @JsonCreator
        fun fromJson(
            @JsonProperty("A") top: Double,
            @JsonProperty("B") left: Double,
            @JsonProperty("C") width: Double,
            @JsonProperty("D") height: Double
        ): AlignedBox2Proto = AlignedBox2Proto(top, left, width, height)

        operator fun invoke(top: Double, left: Double, width: Double, height: Double): AlignedBox2Proto =
            AlignedBox2Proto(top, left, width, height)
    }
}
