package com.lorretor.export.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

@Suppress("ClassName", "unused")
@JsonSubTypes(
        JsonSubTypes.Type(
                name = "FIXED_RENDER_REGION", value = `ExportV2Proto$DocumentRenderRegion`.FixedRenderRegion::class),
        JsonSubTypes.Type(
                name = "RESPONSIVE_RENDER_REGION",
                value = `ExportV2Proto$DocumentRenderRegion`.ResponsiveRenderRegion::class)
)
/**
 * The "type" property in the JSON picks the subclass by the names listed above, so those names
 * must keep matching the JSON; the Kotlin type field is ignored and set by each subclass
 * constructor instead.
 */
@JsonTypeInfo(include = JsonTypeInfo.As.PROPERTY, property = "type", use = JsonTypeInfo.Id.NAME)
sealed class `ExportV2Proto$DocumentRenderRegion`(
        @field:JsonIgnore
        val type: Type
) {
    enum class Type {
        FIXED_RENDER_REGION,
        RESPONSIVE_RENDER_REGION
    }

    /**
     * The constructor is private, so instances come only from fromJson, invoke or copySafe; a data
     * class copy keeps the private constructor's visibility.
     */
    data class FixedRenderRegion private constructor(
            @get:JsonProperty("left")
            val left: Int,
            @get:JsonProperty("top")
            val top: Int,
            @get:JsonProperty("width")
            val width: Int,
            @get:JsonProperty("height")
            val height: Int):
            `ExportV2Proto$DocumentRenderRegion`(Type.FIXED_RENDER_REGION) {

        /**
         * Any argument left out keeps its current value, e.g. copySafe(width = 200) on (0, 0, 100,
         * 50) gives (0, 0, 200, 50).
         */
        fun copySafe(
                left: Int = this.left,
                top: Int = this.top,
                width: Int = this.width,
                height: Int = this.height
        ): FixedRenderRegion = copy(left, top, width, height)

        companion object {
            // JvmStatic exposes this as a static method so Jackson can use it as the creator; all
            // four fields come from the JSON properties named here.
            @JvmStatic
            @JsonCreator
            fun fromJson(
                    @JsonProperty("left") left: Int,
                    @JsonProperty("top") top: Int,
                    @JsonProperty("width") width: Int,
                    @JsonProperty("height") height: Int
            ): FixedRenderRegion = FixedRenderRegion(left, top, width, height)

            // This lets callers write FixedRenderRegion(...) as if the constructor were public.
            operator fun invoke(left: Int, top: Int, width: Int, height: Int): FixedRenderRegion =
                    FixedRenderRegion(left, top, width, height)
        }
    }

    /**
     * Unlike the fixed region, this one has no width and no left or top, only a center and a
     * height.
     */
    data class ResponsiveRenderRegion private constructor(
            @get:JsonProperty("center")
            val center: `ExportV2Proto$RenderRegionCenter`,
            @get:JsonProperty("height")
            val height: Int): `ExportV2Proto$DocumentRenderRegion`(Type.RESPONSIVE_RENDER_REGION) {

        fun copySafe(
                center: `ExportV2Proto$RenderRegionCenter` = this.center,
                height: Int = this.height
        ): ResponsiveRenderRegion = copy(center, height)

        companion object {
            @JvmStatic
            @JsonCreator
            fun fromJson(
                    @JsonProperty("center") center: `ExportV2Proto$RenderRegionCenter`,
                    @JsonProperty("height") height: Int
            ): ResponsiveRenderRegion = ResponsiveRenderRegion(center, height)

            operator fun invoke(center: `ExportV2Proto$RenderRegionCenter`, height: Int): ResponsiveRenderRegion =
                    ResponsiveRenderRegion(center, height)
        }
    }
}
