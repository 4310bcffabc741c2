package com.lorretor.export.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

class ExportV2Proto {
    /**
     * Each name here must equal the Type constant that its class passes to the OutputSpec
     * constructor, so the JSON type id and the type property agree. A new subtype needs an entry
     * both here and in Type.
     */
    @JsonSubTypes(
        JsonSubTypes.Type(ExportV2Proto.OutputSpec.PdfOutputSpec::class, name = "PDF"),
        JsonSubTypes.Type(ExportV2Proto.OutputSpec.JpgOutputSpec::class, name = "JPG"),
        JsonSubTypes.Type(ExportV2Proto.OutputSpec.PngOutputSpec::class, name = "PNG"),
        JsonSubTypes.Type(ExportV2Proto.OutputSpec.WebpOutputSpec::class, name = "WEBP"),
        JsonSubTypes.Type(ExportV2Proto.OutputSpec.PptxOutputSpec::class, name = "PPTX"),
        JsonSubTypes.Type(ExportV2Proto.OutputSpec.Mp4OutputSpec::class, name = "MP4"),
        JsonSubTypes.Type(ExportV2Proto.OutputSpec.WebMOutputSpec::class, name = "WEBM"),
        JsonSubTypes.Type(ExportV2Proto.OutputSpec.GifOutputSpec::class, name = "GIF"),
        JsonSubTypes.Type(ExportV2Proto.OutputSpec.SceneOutputSpec::class, name = "SCENE"),
        JsonSubTypes.Type(ExportV2Proto.OutputSpec.SvgOutputSpec::class, name = "SVG"),
        JsonSubTypes.Type(ExportV2Proto.OutputSpec.WebsiteOutputSpec::class, name = "WEBSITE"),
        JsonSubTypes.Type(ExportV2Proto.OutputSpec.EmailOutputSpec::class, name = "EMAIL"),
        JsonSubTypes.Type(ExportV2Proto.OutputSpec.DocxOutputSpec::class, name = "DOCX"),
        JsonSubTypes.Type(ExportV2Proto.OutputSpec.CsvOutputSpec::class, name = "CSV"),
        JsonSubTypes.Type(ExportV2Proto.OutputSpec.XlsxOutputSpec::class, name = "XLSX")
    )
    /**
     * The subtype is chosen by the "type" property in the JSON, matched against the names in the
     * list above.
     */
    @JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "type")
    sealed class OutputSpec(
        val type: Type,
        open val destination: Destination,
        open val pages: List<Int>,
        open val takeJobSnapshot: Boolean?,
    ) {

        // Each subclass fixes its own constant when it calls the OutputSpec constructor, for
        // example JpgOutputSpec passes JPG.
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

        // The annotation makes the generated copy() as private as the constructor, so callers
        // outside the class cannot copy through it. They use copySafe instead.
        @ConsistentCopyVisibility
        data class JpgOutputSpec private constructor(
            @get:JsonProperty("destination")
            override val destination: Destination,
            @get:JsonProperty("pages")
            override val pages: List<Int>,
            @get:JsonProperty("takeJobSnapshot")
            override val takeJobSnapshot: Boolean?,

            @get:JsonProperty("width")
            val width: Int?,
            @get:JsonProperty("height")
            val height: Int?,
            @get:JsonProperty("jpgQuality")
            val jpgQuality: Int?,
            @get:JsonProperty("targetImageSizeKb")
            val targetImageSizeKb: Int?,
            @get:JsonProperty("zipped")
            val zipped: Boolean?,
            @get:JsonProperty("usePageNames")
            val usePageNames: Boolean?,
            @get:JsonProperty("combineToSingleImage")
            val combineToSingleImage: Boolean?,
            @get:JsonProperty("dpi")
            val dpi: Int?,
        ) : OutputSpec(Type.JPG, destination, pages, takeJobSnapshot) {
            /**
             * This is the public equivalent of copy(). Every argument defaults to the current
             * value, so callers override only the fields they name.
             */
            fun copySafe(
                destination: Destination = this.destination,
                pages: List<Int> = this.pages,
                takeJobSnapshot: Boolean? = this.takeJobSnapshot,
                width: Int? = this.width,
                height: Int? = this.height,
                jpgQuality: Int? = this.jpgQuality,
                targetImageSizeKb: Int? = this.targetImageSizeKb,
                zipped: Boolean? = this.zipped,
                usePageNames: Boolean? = this.usePageNames,
                combineToSingleImage: Boolean? = this.combineToSingleImage,
                dpi: Int? = this.dpi,
            ): JpgOutputSpec = copy(
                destination = destination,
                pages = pages,
                takeJobSnapshot = takeJobSnapshot,
                width = width,
                height = height,
                jpgQuality = jpgQuality,
                targetImageSizeKb = targetImageSizeKb,
                zipped = zipped,
                usePageNames = usePageNames,
                combineToSingleImage = combineToSingleImage,
                dpi = dpi,
            )

            companion object {
                // This lets callers write JpgOutputSpec(...) despite the private constructor. Only
                // destination is required; pages defaults to empty and every other field to null.
                operator fun invoke(
                    destination: Destination,
                    pages: List<Int> = emptyList(),
                    takeJobSnapshot: Boolean? = null,
                    width: Int? = null,
                    height: Int? = null,
                    jpgQuality: Int? = null,
                    targetImageSizeKb: Int? = null,
                    zipped: Boolean? = null,
                    usePageNames: Boolean? = null,
                    combineToSingleImage: Boolean? = null,
                    dpi: Int? = null,
                ): JpgOutputSpec = JpgOutputSpec(
                    destination = destination,
                    pages = pages,
                    takeJobSnapshot = takeJobSnapshot,
                    width = width,
                    height = height,
                    jpgQuality = jpgQuality,
                    targetImageSizeKb = targetImageSizeKb,
                    zipped = zipped,
                    usePageNames = usePageNames,
                    combineToSingleImage = combineToSingleImage,
                    dpi = dpi,
                )

                // Jackson builds every instance through this method. A missing or null "pages"
                // becomes an empty list, so the property is never null. "destination" is a
                // non-null parameter, so it must be present in the JSON. All other fields stay
                // null when absent.
                @JvmStatic
                @JsonCreator
                fun fromJson(
                    @JsonProperty("destination") destination: Destination,
                    @JsonProperty("pages") pages: List<Int>?,
                    @JsonProperty("takeJobSnapshot") takeJobSnapshot: Boolean?,
                    @JsonProperty("width") width: Int?,
                    @JsonProperty("height") height: Int?,
                    @JsonProperty("jpgQuality") jpgQuality: Int?,
                    @JsonProperty("targetImageSizeKb") targetImageSizeKb: Int?,
                    @JsonProperty("zipped") zipped: Boolean?,
                    @JsonProperty("usePageNames") usePageNames: Boolean?,
                    @JsonProperty("combineToSingleImage") combineToSingleImage: Boolean?,
                    @JsonProperty("dpi") dpi: Int?,
                ): JpgOutputSpec = JpgOutputSpec(
                    destination = destination,
                    pages = pages ?: emptyList(),
                    takeJobSnapshot = takeJobSnapshot,
                    width = width,
                    height = height,
                    jpgQuality = jpgQuality,
                    targetImageSizeKb = targetImageSizeKb,
                    zipped = zipped,
                    usePageNames = usePageNames,
                    combineToSingleImage = combineToSingleImage,
                    dpi = dpi,
                )
            }
        }
    }
}
