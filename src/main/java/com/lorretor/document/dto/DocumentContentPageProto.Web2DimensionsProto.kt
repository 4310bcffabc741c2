package com.lorretor.document.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The private constructor and ConsistentCopyVisibility keep the generated copy private too, so
 * instances come only from invoke, fromJson or copySafe.
 */
@ConsistentCopyVisibility
data class `DocumentContentPageProto$Web2DimensionsProto` private constructor(@get:JsonProperty("A") val width: Double,
        @get:JsonProperty("B") val height: Double,
        @get:JsonProperty("C") val units: `DocumentContentPageProto$Web2Units`) {
    /**
     * Public counterpart of the generated copy, which is private.
     */
    fun copySafe(width: Double = this.width,
            height: Double = this.height,
            units: `DocumentContentPageProto$Web2Units` = this.units): `DocumentContentPageProto$Web2DimensionsProto` {
        return copy(width = width, height = height, units = units)
    }

    /**
     * Overridden so the text shows the short class name rather than the escaped name with dollar
     * signs.
     */
    override fun toString(): String = "Web2DimensionsProto(width=$width, height=$height, units=$units)"

    companion object {
        /**
         * Jackson builds instances through this factory, reading the fields from the one-letter
         * keys "A", "B" and "C" that the getters also write.
         */
        @JvmStatic
        @JsonCreator
        fun fromJson(@JsonProperty("A") width: Double,
                @JsonProperty("B") height: Double,
                @JsonProperty("C") units: `DocumentContentPageProto$Web2Units`): `DocumentContentPageProto$Web2DimensionsProto` = `DocumentContentPageProto$Web2DimensionsProto`(
        width, height, units)

        /**
         * Lets callers write the class name as a call, although the constructor is private.
         */
        operator fun invoke(width: Double,
                height: Double,
                units: `DocumentContentPageProto$Web2Units`): `DocumentContentPageProto$Web2DimensionsProto` = `DocumentContentPageProto$Web2DimensionsProto`(
        width, height, units)
    }

}
