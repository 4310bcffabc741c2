/*
 * Holds a width, height and unit triple that Jackson writes and reads under the short JSON keys A,
 * B and C. Every instance is built through the companion, because the constructor is private.
 * Jackson uses fromJson when it reads JSON, Kotlin callers use invoke, and both pass their
 * arguments straight to that constructor.
 */
package com.lorretor.document.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

data class Web2DimensionsProto private constructor(
        @get:JsonProperty("A") val width: Double,
        @get:JsonProperty("B") val height: Double,
        @get:JsonProperty("C") val units: Web2Units
) {
    companion object {
        @JvmStatic
        @JsonCreator
        fun fromJson(
                @JsonProperty("A") width: Double,
                @JsonProperty("B") height: Double,
                @JsonProperty("C") units: Web2Units
        ) = Web2DimensionsProto(
                width = width,
                height = height,
                units = units
        )

        /**
         * Lets code outside the class write Web2DimensionsProto(width, height, units) in
         * constructor style even though the constructor is private.
         */
        operator fun invoke(
                width: Double,
                height: Double,
                units: Web2Units
        ) = Web2DimensionsProto(
                width = width,
                height = height,
                units = units
        )
    }

    /**
     * Each argument defaults to the current value, so copySafe(height = 5.0) changes only the
     * height.
     */
    fun copySafe(
            width: Double = this.width,
            height: Double = this.height,
            units: Web2Units = this.units
    ) = copy(
            width = width,
            height = height,
            units = units
    )
}
