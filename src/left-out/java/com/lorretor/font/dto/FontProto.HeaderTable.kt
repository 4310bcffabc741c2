package com.lorretor.font.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

public object FontProto {


    /**
     * Only xMin and yMax may be null; unitsPerEm and yMin are always present, and unitsPerEm is a
     * Long while the bounds are Int.
     */
    public data class HeaderTable private constructor(
        @get:JsonProperty("unitsPerEm")
        public val unitsPerEm: Long,

        @get:JsonProperty("xMin")
        public val xMin: Int?,

        @get:JsonProperty("yMin")
        public val yMin: Int,

        @get:JsonProperty("yMax")
        public val yMax: Int?
    ) { 
        /**
         * Keeps nullability as declared: xMin and yMax may be set to null, yMin may not.
         */
        public fun copySafe(
            unitsPerEm: Long = this.unitsPerEm,
            xMin: Int? = this.xMin,
            yMin: Int = this.yMin,
            yMax: Int? = this.yMax
        ): HeaderTable = copy(unitsPerEm, xMin, yMin, yMax)

        public companion object {
            @JvmStatic
            @JsonCreator
            public fun fromJson(
                @JsonProperty("unitsPerEm")
                unitsPerEm: Long,
                @JsonProperty("xMin")
                xMin: Int?,
                @JsonProperty("yMin")
                yMin: Int,
                @JsonProperty("yMax")
                yMax: Int?
            ): HeaderTable = HeaderTable(unitsPerEm, xMin, yMin, yMax)

            // xMin and yMax default to null, so named arguments are needed to set yMin after
            // skipping xMin.
            public operator fun invoke(
                unitsPerEm: Long,
                xMin: Int? = null,
                yMin: Int,
                yMax: Int? = null
            ): HeaderTable = HeaderTable(unitsPerEm, xMin, yMin, yMax)
        }
    }

}
