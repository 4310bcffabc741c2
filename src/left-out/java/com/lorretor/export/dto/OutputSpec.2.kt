package com.lorretor.export.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

/**
 * Jackson reads the "type" property to choose the subclass to build. Its value must be one of the
 * names registered below.
 */
@JsonTypeInfo(
    use = JsonTypeInfo.Id.NAME,
    include = JsonTypeInfo.As.PROPERTY,
    property = "type")
/**
 * Each name here matches an entry of OutputSpec.Type.
 */
@JsonSubTypes(
    JsonSubTypes.Type(value = OutputSpec.PdfOutputSpec::class, name = "PDF"),
    JsonSubTypes.Type(value = OutputSpec.JpgOutputSpec::class, name = "JPG"),
    JsonSubTypes.Type(value = OutputSpec.PngOutputSpec::class, name = "PNG"),
    JsonSubTypes.Type(value = OutputSpec.WebpOutputSpec::class, name = "WEBP"),
    JsonSubTypes.Type(value = OutputSpec.PptxOutputSpec::class, name = "PPTX"),
    JsonSubTypes.Type(value = OutputSpec.Mp4OutputSpec::class, name = "MP4"),
    JsonSubTypes.Type(value = OutputSpec.WebMOutputSpec::class, name = "WEBM"),
    JsonSubTypes.Type(value = OutputSpec.GifOutputSpec::class, name = "GIF"),
    JsonSubTypes.Type(value = OutputSpec.SceneOutputSpec::class, name = "SCENE"),
    JsonSubTypes.Type(value = OutputSpec.SvgOutputSpec::class, name = "SVG"),
    JsonSubTypes.Type(value = OutputSpec.WebsiteOutputSpec::class, name = "WEBSITE"),
    JsonSubTypes.Type(value = OutputSpec.EmailOutputSpec::class, name = "EMAIL"),
    JsonSubTypes.Type(value = OutputSpec.DocxOutputSpec::class, name = "DOCX"),
    JsonSubTypes.Type(value = OutputSpec.CsvOutputSpec::class, name = "CSV"),
    JsonSubTypes.Type(value = OutputSpec.XlsxOutputSpec::class, name = "XLSX"),
)
/**
 * The type parameter is not kept as a property. The "type" value in JSON is written and read by
 * Jackson from the subtype name declared above.
 */
sealed class OutputSpec(
    type: Type,
    open val destination: ExportV2Proto.Destination,
    open val pages: List<Int>,
    open val takeJobSnapshot: Boolean?,
) {
    enum class Type {
        PDF,
        JPG,
        PNG,
        WEBP,
        PPTX,
        MP4,
        WEBM,
        GIF,
        SCENE,
        SVG,
        WEBSITE,
        EMAIL,
        DOCX,
        CSV,
        XLSX,
    }

    /**
     * The generated copy stays private like the constructor, so outside callers build instances
     * through invoke, fromJson or copySafe.
     */
    @ConsistentCopyVisibility
    data class PptxOutputSpec private constructor(
        @get:JsonProperty("destination") override val destination: ExportV2Proto.Destination,
        @get:JsonProperty("pages") override val pages: List<Int>,
        @get:JsonProperty("takeJobSnapshot") override val takeJobSnapshot: Boolean?,
    ) : OutputSpec(
            destination = destination,
            pages = pages,
            takeJobSnapshot = takeJobSnapshot,
            type = Type.PPTX,
        ) {
        // Copies after checking that the non-null fields are really non-null.
        fun copySafe(
            destination: ExportV2Proto.Destination = this.destination,
            pages: List<Int> = this.pages,
            takeJobSnapshot: Boolean? = this.takeJobSnapshot,
        ): PptxOutputSpec = copy(destination, pages, takeJobSnapshot)

        /**
         * invoke lets callers write PptxOutputSpec(destination) despite the private constructor.
         * pages defaults to an empty list and takeJobSnapshot to null.
         */
        companion object {
            operator fun invoke(
                destination: ExportV2Proto.Destination,
                pages: List<Int> = emptyList(),
                takeJobSnapshot: Boolean? = null,
            ): PptxOutputSpec = PptxOutputSpec(
                destination = destination,
                pages = pages,
                takeJobSnapshot = takeJobSnapshot,
            )

            // @JvmStatic gives Jackson a real static factory to use as the creator. A missing or
            // null "pages" becomes an empty list, so the property is never null. A null
            // destination fails Kotlin's parameter null check.
            @JvmStatic
            @JsonCreator
            fun fromJson(
                @JsonProperty("destination") destination: ExportV2Proto.Destination,
                @JsonProperty("pages") pages: List<Int>?,
                @JsonProperty("takeJobSnapshot") takeJobSnapshot: Boolean?,
            ) = PptxOutputSpec(
                destination = destination,
                pages = pages ?: emptyList(),
                takeJobSnapshot = takeJobSnapshot,
            )
        }
    }

    /**
     * The same pattern as PptxOutputSpec applies here, with the scene dimensions and background
     * flag added.
     */
    @ConsistentCopyVisibility
    data class SceneOutputSpec private constructor(
        @get:JsonProperty("destination") override val destination: ExportV2Proto.Destination,
        @get:JsonProperty("pages") override val pages: List<Int>,
        @get:JsonProperty("takeJobSnapshot") override val takeJobSnapshot: Boolean?,
        @get:JsonProperty("width") val width: Int,
        @get:JsonProperty("height") val height: Int,
        @get:JsonProperty("maxSpritesheetDimension") val maxSpritesheetDimension: Int,
        @get:JsonProperty("transparentBackground") val transparentBackground: Boolean,
    ) : OutputSpec(
            destination = destination,
            pages = pages,
            takeJobSnapshot = takeJobSnapshot,
            type = Type.SCENE,
        ) {
        // Copies after checking that the non-null fields are really non-null.
        fun copySafe(
            destination: ExportV2Proto.Destination = this.destination,
            pages: List<Int> = this.pages,
            takeJobSnapshot: Boolean? = this.takeJobSnapshot,
            width: Int = this.width,
            height: Int = this.height,
            maxSpritesheetDimension: Int = this.maxSpritesheetDimension,
            transparentBackground: Boolean = this.transparentBackground,
        ): SceneOutputSpec = copy(
            destination,
            pages,
            takeJobSnapshot,
            width,
            height,
            maxSpritesheetDimension,
            transparentBackground,
        )

        companion object {
            // width, height and maxSpritesheetDimension have no defaults and must always be given.
            // transparentBackground defaults to false here but not in fromJson.
            operator fun invoke(
                destination: ExportV2Proto.Destination,
                pages: List<Int> = emptyList(),
                takeJobSnapshot: Boolean? = null,
                width: Int,
                height: Int,
                maxSpritesheetDimension: Int,
                transparentBackground: Boolean = false,
            ): SceneOutputSpec = SceneOutputSpec(
                destination = destination,
                pages = pages,
                takeJobSnapshot = takeJobSnapshot,
                width = width,
                height = height,
                maxSpritesheetDimension = maxSpritesheetDimension,
                transparentBackground = transparentBackground,
            )

            // As in PptxOutputSpec, a missing or null "pages" is stored as an empty list.
            @JvmStatic
            @JsonCreator
            fun fromJson(
                @JsonProperty("destination") destination: ExportV2Proto.Destination,
                @JsonProperty("pages") pages: List<Int>?,
                @JsonProperty("takeJobSnapshot") takeJobSnapshot: Boolean?,
                @JsonProperty("width") width: Int,
                @JsonProperty("height") height: Int,
                @JsonProperty("maxSpritesheetDimension") maxSpritesheetDimension: Int,
                @JsonProperty("transparentBackground") transparentBackground: Boolean,
            ) = SceneOutputSpec(
                destination = destination,
                pages = pages ?: emptyList(),
                takeJobSnapshot = takeJobSnapshot,
                width = width,
                height = height,
                maxSpritesheetDimension = maxSpritesheetDimension,
                transparentBackground = transparentBackground,
            )
        }
    }
}
