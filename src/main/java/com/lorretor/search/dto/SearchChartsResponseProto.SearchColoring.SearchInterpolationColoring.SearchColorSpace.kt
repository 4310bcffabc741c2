package com.lorretor.search.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

/**
 *  Color space used when interpolating colors
 */
public enum class `SearchChartsResponseProto$SearchColoring$SearchInterpolationColoring$SearchColorSpace`(
        @get:JsonValue
        public val value: String,
) {
    /**
     * Codes live in the constructor; enum order has no bearing on them.
     */
    RGB("A"),
    HCL("B"),
    ;

    /**
     * Unknown codes such as "C" throw rather than defaulting to RGB.
     */
    public companion object {
        @JsonCreator
        @JvmStatic
        public fun fromValue(value: String): `SearchChartsResponseProto$SearchColoring$SearchInterpolationColoring$SearchColorSpace` {
            return when (value) {
                "A" -> RGB
                "B" -> HCL
                else -> throw IllegalArgumentException(
                        "unknown SearchColorSpace value: $value")
            }
        }
    }
}
