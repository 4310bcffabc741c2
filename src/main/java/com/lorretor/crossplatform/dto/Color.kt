package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Channels travel under keys "A" to "D"; no range is checked here, so any Int passes through.
 */
@ConsistentCopyVisibility
data class Color private constructor(
    @get:JsonProperty("A")
    val r: Int,
    @get:JsonProperty("B")
    val g: Int,
    @get:JsonProperty("C")
    val b: Int,
    @get:JsonProperty("D")
    val a: Int
) {
    companion object {
        @JvmStatic
        @JsonCreator
        fun fromJson(
            @JsonProperty("A")
            r: Int,
            @JsonProperty("B")
            g: Int,
            @JsonProperty("C")
            b: Int,
            @JsonProperty("D")
            a: Int
        ):
            Color = Color(
                r = r,
                g = g,
                b = b,
                a = a
            )

        /**
         * All four channels are required; there are no defaults, unlike the optional id on stroke
         * requests.
         */
        operator fun invoke(
            r: Int,
            g: Int,
            b: Int,
            a: Int
        ): Color = Color(
            r = r,
            g = g,
            b = b,
            a = a
        )
    }
    /**
     * Lets callers change one channel, e.g. copySafe(a = 0) keeps r, g and b unchanged.
     */
    fun copySafe(
        r: Int = this.r,
        g: Int = this.g,
        b: Int = this.b,
        a: Int = this.a
    ): Color {
        return this.copy(
            r = r,
            g = g,
            b = b,
            a = a
        )
    }
}
