package com.lorretor.search.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

/**
 * Describes the endpoint style of a progress chart
 */
public enum class `SearchChartsResponseProto$SearchChartConfig$SearchProgressChart$SearchProgressChartEndpoint`(
        @get:JsonValue
        public val value: String,
) {
    /**
     * The code is fixed per constant in the constructor, so reordering constants never changes the
     * JSON.
     */
    ROUND("A"),
    FLAT("B"),
    ;

    /**
     * Unknown codes throw rather than falling back, so a new endpoint style must be added here
     * before it is received.
     */
    public companion object {
        @JsonCreator
        @JvmStatic
        public fun fromValue(value: String): `SearchChartsResponseProto$SearchChartConfig$SearchProgressChart$SearchProgressChartEndpoint` {
            return when (value) {
                "A" -> ROUND
                "B" -> FLAT
                else -> throw IllegalArgumentException(
                        "unknown SearchProgressChartEndpoint value: $value")
            }
        }
    }
}
