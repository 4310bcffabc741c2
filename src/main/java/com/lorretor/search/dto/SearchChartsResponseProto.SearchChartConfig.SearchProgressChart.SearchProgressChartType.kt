package com.lorretor.search.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

/**
 * Describes which style of progress chart is used
 */
public enum class `SearchChartsResponseProto$SearchChartConfig$SearchProgressChart$SearchProgressChartType`(
        @get:JsonValue
        public val value: String,
) {
    /**
     * Each constant carries its own letter; "A" through "D" must stay unique, since fromValue maps
     * back by matching letters.
     */
    RING("A"),
    BAR("B"),
    RADIAL("C"),
    DIAL("D"),
    ;

    /**
     * Maps letters back to constants; anything outside "A" to "D" throws IllegalArgumentException.
     */
    public companion object {
        @JsonCreator
        @JvmStatic
        public fun fromValue(value: String): `SearchChartsResponseProto$SearchChartConfig$SearchProgressChart$SearchProgressChartType` {
            return when (value) {
                "A" -> RING
                "B" -> BAR
                "C" -> RADIAL
                "D" -> DIAL
                else -> throw IllegalArgumentException(
                        "unknown SearchProgressChartType value: $value")
            }
        }
    }
}
