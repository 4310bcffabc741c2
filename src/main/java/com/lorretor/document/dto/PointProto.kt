package com.lorretor.document.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Two-dimensional point with top under key A and left under key B.
 */
data class PointProto private constructor(
    @get:JsonProperty("A")
    val top: Double,
    @get:JsonProperty("B")
    val left: Double
) {
    fun copySafe(top: Double = this.top, left: Double = this.left): PointProto =
        copy(top, left)

    /**
     * Jackson factory; both keys are required primitives.
     */
    companion object {
        @JvmStatic
        @JsonCreator
        fun fromJson(
            @JsonProperty("A") top: Double,
            @JsonProperty("B") left: Double
        ): PointProto = PointProto(top, left)

        operator fun invoke(top: Double, left: Double): PointProto =
            PointProto(top, left)
    }
}
