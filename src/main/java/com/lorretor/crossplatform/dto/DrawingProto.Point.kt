package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The JSON keys are A, B, C, G and I, with gaps left in the lettering. A new field must not reuse
 * a letter that another sender may already write.
 */
@ConsistentCopyVisibility
data class Point private constructor(
    @get:JsonProperty("A") val hostViewportX: Double,
    @get:JsonProperty("B") val hostViewportY: Double,
    @get:JsonProperty("C") val pressure: Double?,
    @get:JsonProperty("G") val tilt: Double?,
    @get:JsonProperty("I") val orientation: Double?
) {
    // Public entry point to the data class copy, which is private like the constructor.
    fun copySafe(
        hostViewportX: Double = this.hostViewportX,
        hostViewportY: Double = this.hostViewportY,
        pressure: Double? = this.pressure,
        tilt: Double? = this.tilt,
        orientation: Double? = this.orientation
    ): Point {
        return copy(
            hostViewportX = hostViewportX,
            hostViewportY = hostViewportY,
            pressure = pressure,
            tilt = tilt,
            orientation = orientation
        )
    }

    companion object {
        /**
         * The three optional values are nullable here, so a key that is absent or null still
         * yields a Point.
         */
        @JvmStatic
        @JsonCreator
        fun fromJson(
            @JsonProperty("A") hostViewportX: Double,
            @JsonProperty("B") hostViewportY: Double,
            @JsonProperty("C") pressure: Double?,
            @JsonProperty("G") tilt: Double?,
            @JsonProperty("I") orientation: Double?
        ): Point {
            return Point(
                hostViewportX = hostViewportX,
                hostViewportY = hostViewportY,
                pressure = pressure,
                tilt = tilt,
                orientation = orientation
            )
        }

        // The optional values default to null.
        operator fun invoke(
            hostViewportX: Double,
            hostViewportY: Double,
            pressure: Double? = null,
            tilt: Double? = null,
            orientation: Double? = null
        ): Point {
            return Point(
                hostViewportX = hostViewportX,
                hostViewportY = hostViewportY,
                pressure = pressure,
                tilt = tilt,
                orientation = orientation
            )
        }
    }
}
