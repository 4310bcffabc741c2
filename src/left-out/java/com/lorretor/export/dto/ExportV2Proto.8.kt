package com.lorretor.export.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

class ExportV2Proto {
    /**
     * The "type" JSON property selects the subclass to build. Each name below must match a Type
     * constant, and a value not listed fails deserialization under Jackson's default settings.
     */
    @JsonTypeInfo(
        use = JsonTypeInfo.Id.NAME,
        include = JsonTypeInfo.As.PROPERTY,
        property = "type"
    )
    @JsonSubTypes(
        JsonSubTypes.Type(value = ExportV2Proto.OutputSpec.PdfOutputSpec::class, name = "PDF"),
        JsonSubTypes.Type(value = ExportV2Proto.OutputSpec.JpgOutputSpec::class, name = "JPG"),
        JsonSubTypes.Type(value = ExportV2Proto.OutputSpec.PngOutputSpec::class, name = "PNG"),
        JsonSubTypes.Type(value = ExportV2Proto.OutputSpec.WebpOutputSpec::class, name = "WEBP"),
        JsonSubTypes.Type(value = ExportV2Proto.OutputSpec.PptxOutputSpec::class, name = "PPTX"),
        JsonSubTypes.Type(value = ExportV2Proto.OutputSpec.Mp4OutputSpec::class, name = "MP4"),
        JsonSubTypes.Type(value = ExportV2Proto.OutputSpec.WebMOutputSpec::class, name = "WEBM"),
        JsonSubTypes.Type(value = ExportV2Proto.OutputSpec.GifOutputSpec::class, name = "GIF"),
        JsonSubTypes.Type(value = ExportV2Proto.OutputSpec.SceneOutputSpec::class, name = "SCENE"),
        JsonSubTypes.Type(value = ExportV2Proto.OutputSpec.SvgOutputSpec::class, name = "SVG"),
        JsonSubTypes.Type(value = ExportV2Proto.OutputSpec.WebsiteOutputSpec::class, name = "WEBSITE"),
        JsonSubTypes.Type(value = ExportV2Proto.OutputSpec.EmailOutputSpec::class, name = "EMAIL"),
        JsonSubTypes.Type(value = ExportV2Proto.OutputSpec.DocxOutputSpec::class, name = "DOCX"),
        JsonSubTypes.Type(value = ExportV2Proto.OutputSpec.CsvOutputSpec::class, name = "CSV"),
        JsonSubTypes.Type(value = ExportV2Proto.OutputSpec.XlsxOutputSpec::class, name = "XLSX")
    )
    sealed class OutputSpec(
        type: ExportV2Proto.OutputSpec.Type,
        open val destination: ExportV2Proto.Destination,
        open val pages: List<Int> = listOf(),
        open val takeJobSnapshot: Boolean? = null
    ) {
        // Constant names mirror the subtype names in @JsonSubTypes.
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

            XLSX
        }

        // The constructor is private, so new instances come only from fromJson (JSON input),
        // invoke (code), or copySafe (derived from an existing instance).
        data class WebpOutputSpec private constructor(
            @get:JsonProperty("destination")
            override val destination: ExportV2Proto.Destination,
            @get:JsonProperty("pages")
            override val pages: List<Int>,
            @get:JsonProperty("takeJobSnapshot")
            override val takeJobSnapshot: Boolean?,
            @get:JsonProperty("width")
            val width: Int?,
            @get:JsonProperty("height")
            val height: Int?,
            @get:JsonProperty("quality")
            val quality: Int?,
            @get:JsonProperty("targetImageSizeKb")
            val targetImageSizeKb: Int?,
            @get:JsonProperty("zipped")
            val zipped: Boolean?,
            @get:JsonProperty("usePageNames")
            val usePageNames: Boolean?,
            @get:JsonProperty("combineToSingleImage")
            val combineToSingleImage: Boolean?,
            @get:JsonProperty("dpi")
            val dpi: Int?
        ) : ExportV2Proto.OutputSpec(
            ExportV2Proto.OutputSpec.Type.WEBP, destination, pages,
            takeJobSnapshot
        ) {
            /**
             * Every default is the current value, so copySafe(quality = 80) changes only quality
             * and keeps all other fields.
             */
            fun copySafe(
                destination: ExportV2Proto.Destination = this.destination,
                pages: List<Int> = this.pages,
                takeJobSnapshot: Boolean? = this.takeJobSnapshot,
                width: Int? = this.width,
                height: Int? = this.height,
                quality: Int? = this.quality,
                targetImageSizeKb: Int? = this.targetImageSizeKb,
                zipped: Boolean? = this.zipped,
                usePageNames: Boolean? = this.usePageNames,
                combineToSingleImage: Boolean? = this.combineToSingleImage,
                dpi: Int? = this.dpi
            ): ExportV2Proto.OutputSpec.WebpOutputSpec {
                // Arguments are positional and must follow constructor order. width, height,
                // quality, targetImageSizeKb and dpi are all Int?, so reordering constructor
                // parameters without updating this call would silently swap values.
                return copy(destination,pages,takeJobSnapshot,width,height,quality,targetImageSizeKb,zipped,usePageNames,combineToSingleImage,dpi)
            }

            companion object {
                @JvmStatic
                @JsonCreator
                fun fromJson(
                    @JsonProperty("destination")
                    destination: ExportV2Proto.Destination,
                    @JsonProperty("pages")
                    pages: List<Int>?,
                    @JsonProperty("takeJobSnapshot")
                    takeJobSnapshot: Boolean?,
                    @JsonProperty("width")
                    width: Int?,
                    @JsonProperty("height")
                    height: Int?,
                    @JsonProperty("quality")
                    quality: Int?,
                    @JsonProperty("targetImageSizeKb")
                    targetImageSizeKb: Int?,
                    @JsonProperty("zipped")
                    zipped: Boolean?,
                    @JsonProperty("usePageNames")
                    usePageNames: Boolean?,
                    @JsonProperty("combineToSingleImage")
                    combineToSingleImage: Boolean?,
                    @JsonProperty("dpi")
                    dpi: Int?
                ): WebpOutputSpec = WebpOutputSpec(
                    destination,
                    pages ?: listOf(),
                    takeJobSnapshot,
                    width,
                    height,
                    quality,
                    targetImageSizeKb,
                    zipped,
                    usePageNames,
                    combineToSingleImage,
                    dpi
                )

                /**
                 * This lets callers write WebpOutputSpec(destination, ...) despite the private
                 * constructor. Only destination is required, and everything else defaults to empty
                 * or null.
                 */
                operator fun invoke(
                    destination: ExportV2Proto.Destination,
                    pages: List<Int> = listOf(),
                    takeJobSnapshot: Boolean? = null,
                    width: Int? = null,
                    height: Int? = null,
                    quality: Int? = null,
                    targetImageSizeKb: Int? = null,
                    zipped: Boolean? = null,
                    usePageNames: Boolean? = null,
                    combineToSingleImage: Boolean? = null,
                    dpi: Int? = null
                ): WebpOutputSpec = WebpOutputSpec(
                    destination,
                    pages,
                    takeJobSnapshot,
                    width,
                    height,
                    quality,
                    targetImageSizeKb,
                    zipped,
                    usePageNames,
                    combineToSingleImage,
                    dpi
                )
            }
        }
    }
}
