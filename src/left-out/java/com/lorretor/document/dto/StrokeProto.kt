package com.lorretor.document.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Serialized field names are single letters ("A", "B", "E", "C", "f") and must match the keys in
 * fromJson exactly, or values are dropped on reading.
 */
data class StrokeProto private constructor(
    @get:JsonProperty("A") val weight: Double,
    @get:JsonProperty("B") val color: String?,
    @get:JsonProperty("E") val fill: FillProto?,
    @get:JsonProperty("C") val dashPattern: List<Int>,
    @get:JsonProperty("f") val flatCaps: Boolean
) {
    // Public counterpart of the private data class copy
    fun copySafe(
        weight: Double = this.weight,
        color: String? = this.color,
        fill: FillProto? = this.fill,
        dashPattern: List<Int> = this.dashPattern,
        flatCaps: Boolean = this.flatCaps
    ): StrokeProto = copy(weight, color, fill, dashPattern, flatCaps)

    companion object {
        // Lets callers write StrokeProto(weight) with only weight required; the other fields
        // default to null, empty or false.
        operator fun invoke(
            weight: Double,
            color: String? = null,
            fill: FillProto? = null,
            dashPattern: List<Int> = emptyList(),
            flatCaps: Boolean = false
        ): StrokeProto = StrokeProto(weight, color, fill, dashPattern, flatCaps)

        // Jackson builds instances through this factory because the constructor is private; a
        // missing or null "C" becomes an empty dash list, so dashPattern is never null.
        @JvmStatic
        @JsonCreator
        fun fromJson(
            @JsonProperty("A") weight: Double,
            @JsonProperty("B") color: String?,
            @JsonProperty("E") fill: FillProto?,
            @JsonProperty("C") dashPattern: List<Int>?,
            @JsonProperty("f") flatCaps: Boolean
        ): StrokeProto = StrokeProto(
            weight = weight,
            color = color,
            fill = fill,
            dashPattern = dashPattern ?: emptyList(),
            flatCaps = flatCaps
        )
    }
}
