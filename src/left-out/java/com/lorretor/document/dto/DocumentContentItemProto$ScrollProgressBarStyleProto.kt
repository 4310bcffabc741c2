package com.lorretor.document.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

@ConsistentCopyVisibility
data class `DocumentContentItemProto$ScrollProgressBarStyleProto` private constructor(
    @Suppress("PropertyName")
    @get:JsonProperty("A")
    val fill: `DocumentContentFillProto$FillProto`
) {
    fun copySafe(fill: `DocumentContentFillProto$FillProto` = this.fill) =
        `DocumentContentItemProto$ScrollProgressBarStyleProto`(fill)

    override fun toString(): String = "ScrollProgressBarStyleProto(fill=$fill)"

    companion object {
        /**
         * Has no default, so every caller must give a fill.
         */
        operator fun invoke(fill: `DocumentContentFillProto$FillProto`) =
            `DocumentContentItemProto$ScrollProgressBarStyleProto`(fill)

        /**
         * Builds from key "A". Because fill is non-null, a missing or null "A" makes Jackson fail
         * instead of building an object.
         */
        @JsonCreator
        @JvmStatic
        fun fromJson(
            @Suppress("PropertyName")
            @JsonProperty("A")
            fill: `DocumentContentFillProto$FillProto`
        ) = `DocumentContentItemProto$ScrollProgressBarStyleProto`(fill)
    }
}
