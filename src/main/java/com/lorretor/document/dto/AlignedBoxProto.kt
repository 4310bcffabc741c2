package com.lorretor.document.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Unlike AlignedBox2Proto, width is written under D and height under C; the two types are not
 * interchangeable on the wire.
 */
data class AlignedBoxProto private constructor(
    @get:JsonProperty("A")
    val top: Double,
    @get:JsonProperty("B")
    val left: Double,
    @get:JsonProperty("D")
    val width: Double,
    @get:JsonProperty("C")
    val height: Double
) {
    /**
     * Named arguments avoid mixing up width and height, whose JSON keys run in reverse order.
     */
    fun copySafe(
        top: Double = this.top,
        left: Double = this.left,
        width: Double = this.width,
        height: Double = this.height
    ): AlignedBoxProto =
        copy(top, left, width, height)

    companion object {
        // Key D feeds width and key C feeds height, mirroring the getters; swapping either side
        // alone transposes the box dimensions.
        @JvmStatic
        @JsonCreator
        fun fromJson(
            @JsonProperty("A") top: Double,
            @JsonProperty("B") left: Double,
            @JsonProperty("D") width: Double,
            @JsonProperty("C") height: Double
        ): AlignedBoxProto = AlignedBoxProto(top, left, width, height)

        operator fun invoke(top: Double, left: Double, width: Double, height: Double): AlignedBoxProto =
            AlignedBoxProto(top, left, width, height)
    }
}
