package com.lorretor.export.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

sealed class ExportV2Proto {

    /**
     * Each name here is the value of the "type" property that selects the subclass when reading
     * JSON and is written back out with it. Names mirror the Type constants, so a new format needs
     * an entry both here and in Type.
     */
    @JsonSubTypes(
        JsonSubTypes.Type(name = "PDF", value = OutputSpec.PdfOutputSpec::class),
        JsonSubTypes.Type(name = "JPG", value = OutputSpec.JpgOutputSpec::class),
        JsonSubTypes.Type(name = "PNG", value = OutputSpec.PngOutputSpec::class),
        JsonSubTypes.Type(name = "WEBP", value = OutputSpec.WebpOutputSpec::class),
        JsonSubTypes.Type(name = "PPTX", value = OutputSpec.PptxOutputSpec::class),
        JsonSubTypes.Type(name = "MP4", value = OutputSpec.Mp4OutputSpec::class),
        JsonSubTypes.Type(name = "WEBM", value = OutputSpec.WebMOutputSpec::class),
        JsonSubTypes.Type(name = "GIF", value = OutputSpec.GifOutputSpec::class),
        JsonSubTypes.Type(name = "SCENE", value = OutputSpec.SceneOutputSpec::class),
        JsonSubTypes.Type(name = "SVG", value = OutputSpec.SvgOutputSpec::class),
        JsonSubTypes.Type(name = "WEBSITE", value = OutputSpec.WebsiteOutputSpec::class),
        JsonSubTypes.Type(name = "EMAIL", value = OutputSpec.EmailOutputSpec::class),
        JsonSubTypes.Type(name = "DOCX", value = OutputSpec.DocxOutputSpec::class),
        JsonSubTypes.Type(name = "CSV", value = OutputSpec.CsvOutputSpec::class),
        JsonSubTypes.Type(name = "XLSX", value = OutputSpec.XlsxOutputSpec::class),
    )
    /**
     * Type ids come from the names above. An unknown or missing "type" makes Jackson reject the
     * input by default.
     */
    @JsonTypeInfo(include = JsonTypeInfo.As.PROPERTY, property = "type", use = JsonTypeInfo.Id.NAME)
    sealed class OutputSpec(
        private val type: Type,
        open val destination: ExportV2Proto.Destination,
        open val pages: List<Int>,
        open val takeJobSnapshot: Boolean?,
    ) {

        // Each subclass fixes its own constant when calling the OutputSpec constructor, for
        // example PngOutputSpec passes PNG.
        enum class Type() {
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
            ;
        }

        // The constructor is private, so instances come only from fromJson (JSON) or invoke
        // (code). A null option field means the option was not given.
        data class PngOutputSpec private constructor(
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
            @get:JsonProperty("optimizationStrategy")
            val optimizationStrategy: PngOptimizationStrategy?,
            @get:JsonProperty("targetImageSizeKb")
            val targetImageSizeKb: Int?,
            @get:JsonProperty("zipped")
            val zipped: Boolean?,
            @get:JsonProperty("usePageNames")
            val usePageNames: Boolean?,
            @get:JsonProperty("combineToSingleImage")
            val combineToSingleImage: Boolean?,
            @get:JsonProperty("omitExifMetadata")
            val omitExifMetadata: Boolean?,
            @get:JsonProperty("dpi")
            val dpi: Int?,
        ) : OutputSpec(
            type = Type.PNG,
            destination = destination,
            pages = pages,
            takeJobSnapshot = takeJobSnapshot,
        ) {

            /**
             * Returns a changed copy. Any argument left out keeps this instance's current value.
             * Unlike fromJson, pages is taken as given, since it cannot be null here.
             */
            fun copySafe(
                destination: ExportV2Proto.Destination = this.destination,
                pages: List<Int> = this.pages,
                takeJobSnapshot: Boolean? = this.takeJobSnapshot,
                width: Int? = this.width,
                height: Int? = this.height,
                optimizationStrategy: PngOptimizationStrategy? = this.optimizationStrategy,
                targetImageSizeKb: Int? = this.targetImageSizeKb,
                zipped: Boolean? = this.zipped,
                usePageNames: Boolean? = this.usePageNames,
                combineToSingleImage: Boolean? = this.combineToSingleImage,
                omitExifMetadata: Boolean? = this.omitExifMetadata,
                dpi: Int? = this.dpi,
            ): PngOutputSpec = copy(
                destination,
                pages,
                takeJobSnapshot,
                width,
                height,
                optimizationStrategy,
                targetImageSizeKb,
                zipped,
                usePageNames,
                combineToSingleImage,
                omitExifMetadata,
                dpi,
            )

            companion object {
                // Pages missing from the JSON become an empty list.
                @JvmStatic
                @JsonCreator
                fun fromJson(
                    @JsonProperty("destination") destination: ExportV2Proto.Destination,
                    @JsonProperty("pages") pages: List<Int>?,
                    @JsonProperty("takeJobSnapshot") takeJobSnapshot: Boolean?,
                    @JsonProperty("width") width: Int?,
                    @JsonProperty("height") height: Int?,
                    @JsonProperty("optimizationStrategy") optimizationStrategy: PngOptimizationStrategy?,
                    @JsonProperty("targetImageSizeKb") targetImageSizeKb: Int?,
                    @JsonProperty("zipped") zipped: Boolean?,
                    @JsonProperty("usePageNames") usePageNames: Boolean?,
                    @JsonProperty("combineToSingleImage") combineToSingleImage: Boolean?,
                    @JsonProperty("omitExifMetadata") omitExifMetadata: Boolean?,
                    @JsonProperty("dpi") dpi: Int?,
                ): PngOutputSpec = PngOutputSpec(
                    destination,
                    pages ?: emptyList(),
                    takeJobSnapshot,
                    width,
                    height,
                    optimizationStrategy,
                    targetImageSizeKb,
                    zipped,
                    usePageNames,
                    combineToSingleImage,
                    omitExifMetadata,
                    dpi,
                )

                // Lets code write PngOutputSpec(destination, ...) despite the private constructor.
                // Only destination is required. Every option defaults to null and pages to an
                // empty list, matching what fromJson produces for absent fields.
                operator fun invoke(
                    destination: ExportV2Proto.Destination,
                    pages: List<Int> = emptyList(),
                    takeJobSnapshot: Boolean? = null,
                    width: Int? = null,
                    height: Int? = null,
                    optimizationStrategy: PngOptimizationStrategy? = null,
                    targetImageSizeKb: Int? = null,
                    zipped: Boolean? = null,
                    usePageNames: Boolean? = null,
                    combineToSingleImage: Boolean? = null,
                    omitExifMetadata: Boolean? = null,
                    dpi: Int? = null,
                ): PngOutputSpec = PngOutputSpec(
                    destination,
                    pages,
                    takeJobSnapshot,
                    width,
                    height,
                    optimizationStrategy,
                    targetImageSizeKb,
                    zipped,
                    usePageNames,
                    combineToSingleImage,
                    omitExifMetadata,
                    dpi,
                )
            }
        }
    }
}
