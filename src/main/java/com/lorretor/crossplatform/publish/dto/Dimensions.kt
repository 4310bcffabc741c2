/*
 * Immutable width and height pair that Jackson writes and reads under the short keys A and B; the
 * private constructor and private copy leave invoke, fromJson and copySafe as the only ways to
 * build an instance from outside the class.
 */
package com.lorretor.crossplatform.publish.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

@ConsistentCopyVisibility
data class Dimensions private constructor(
    @get:JsonProperty("A") val width: Double,
    @get:JsonProperty("B") val height: Double,
) {
    companion object {
        operator fun invoke(
            width: Double,
            height: Double,
        ): Dimensions = Dimensions(width, height)

        @JvmStatic
        @JsonCreator
        fun fromJson(
            @JsonProperty("A") width: Double,
            @JsonProperty("B") height: Double,
        ): Dimensions = Dimensions(width, height)
    }

    fun copySafe(
        width: Double = this.width,
        height: Double = this.height,
    ): Dimensions = copy(width, height)
}
