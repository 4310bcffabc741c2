package com.lorretor.export.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

sealed class ExportV2Proto {

    /**
     * Used to specify the format of the final exported asset.
     *
     * @param type Type of the output format
     */
    @JsonTypeInfo(
        use = JsonTypeInfo.Id.NAME,
        include = JsonTypeInfo.As.PROPERTY,
        property = "type"
    )
    /**
     * The "type" value in the JSON picks the subclass to deserialize. Each name here should equal
     * the Type entry that the subclass passes to OutputSpec, as "WEBM" and Type.WEBM do.
     */
    @JsonSubTypes(
        JsonSubTypes.Type(name = "PDF", value = PdfOutputSpec::class),
        JsonSubTypes.Type(name = "JPG", value = JpgOutputSpec::class),
        JsonSubTypes.Type(name = "PNG", value = PngOutputSpec::class),
        JsonSubTypes.Type(name = "WEBP", value = WebpOutputSpec::class),
        JsonSubTypes.Type(name = "PPTX", value = PptxOutputSpec::class),
        JsonSubTypes.Type(name = "MP4", value = Mp4OutputSpec::class),
        JsonSubTypes.Type(name = "WEBM", value = WebMOutputSpec::class),
        JsonSubTypes.Type(name = "GIF", value = GifOutputSpec::class),
        JsonSubTypes.Type(name = "SCENE", value = SceneOutputSpec::class),
        JsonSubTypes.Type(name = "SVG", value = SvgOutputSpec::class),
        JsonSubTypes.Type(name = "WEBSITE", value = WebsiteOutputSpec::class),
        JsonSubTypes.Type(name = "EMAIL", value = EmailOutputSpec::class),
        JsonSubTypes.Type(name = "DOCX", value = DocxOutputSpec::class),
        JsonSubTypes.Type(name = "CSV", value = CsvOutputSpec::class),
        JsonSubTypes.Type(name = "XLSX", value = XlsxOutputSpec::class)
    )
    sealed class OutputSpec constructor(
        protected val type: Type,
        open val destination: Destination,
        open val pages: List<Int>,
        open val takeJobSnapshot: Boolean?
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
            XLSX
        }

        data class WebMOutputSpec private constructor(
            @get:JsonProperty("destination")
            override val destination: Destination,
            @get:JsonProperty("pages")
            override val pages: List<Int>,
            @get:JsonProperty("takeJobSnapshot")
            override val takeJobSnapshot: Boolean?,
            @get:JsonProperty("zipped")
            val zipped: Boolean,
            @get:JsonProperty("splitPages")
            val splitPages: Boolean,
            @get:JsonProperty("width")
            val width: Int,
            @get:JsonProperty("height")
            val height: Int,
            @get:JsonProperty("fps")
            val fps: Int?,
            @get:JsonProperty("startTime")
            val startTime: Int?,
            @get:JsonProperty("duration")
            val duration: Int?
        ) : OutputSpec(Type.WEBM, destination, pages, takeJobSnapshot) {
            /**
             * Builds a new instance in which every argument left out keeps this instance's value.
             * copySafe(fps = 30) changes only fps.
             */
            fun copySafe(
                destination: Destination = this.destination,
                pages: List<Int> = this.pages,
                takeJobSnapshot: Boolean? = this.takeJobSnapshot,
                zipped: Boolean = this.zipped,
                splitPages: Boolean = this.splitPages,
                width: Int = this.width,
                height: Int = this.height,
                fps: Int? = this.fps,
                startTime: Int? = this.startTime,
                duration: Int? = this.duration
            ): WebMOutputSpec = copy(
                destination = destination,
                pages = pages,
                takeJobSnapshot = takeJobSnapshot,
                zipped = zipped,
                splitPages = splitPages,
                width = width,
                height = height,
                fps = fps,
                startTime = startTime,
                duration = duration
            )

            companion object {
                // @JvmStatic makes this a static method on WebMOutputSpec itself, which is where
                // Jackson looks for a @JsonCreator factory. Without it, the creator sits only on
                // the companion, and deserialization cannot build this class through its private
                // constructor.
                @JvmStatic
                @JsonCreator
                fun fromJson(
                    @JsonProperty(value = "destination")
                    destination: Destination,
                    @JsonProperty(value = "pages")
                    pages: List<Int>?,
                    @JsonProperty(value = "takeJobSnapshot")
                    takeJobSnapshot: Boolean?,
                    @JsonProperty(value = "zipped")
                    zipped: Boolean,
                    @JsonProperty(value = "splitPages")
                    splitPages: Boolean,
                    @JsonProperty(value = "width")
                    width: Int,
                    @JsonProperty(value = "height")
                    height: Int,
                    @JsonProperty(value = "fps")
                    fps: Int?,
                    @JsonProperty(value = "startTime")
                    startTime: Int?,
                    @JsonProperty(value = "duration")
                    duration: Int?
                ): ExportV2Proto.OutputSpec.WebMOutputSpec = WebMOutputSpec(
                    destination = destination,
                    pages = pages ?: emptyList(),
                    takeJobSnapshot = takeJobSnapshot,
                    zipped = zipped,
                    splitPages = splitPages,
                    width = width,
                    height = height,
                    fps = fps,
                    startTime = startTime,
                    duration = duration
                )

                // With the constructor private, this is how Kotlin code writes
                // WebMOutputSpec(...). Only destination, width and height are required. For
                // example, WebMOutputSpec(dest, width = 1920, height = 1080) gives empty pages,
                // both flags false, and fps, startTime and duration null.
                operator fun invoke(
                    destination: Destination,
                    pages: List<Int> = emptyList(),
                    takeJobSnapshot: Boolean? = null,
                    zipped: Boolean = false,
                    splitPages: Boolean = false,
                    width: Int,
                    height: Int,
                    fps: Int? = null,
                    startTime: Int? = null,
                    duration: Int? = null
                ): ExportV2Proto.OutputSpec.WebMOutputSpec = WebMOutputSpec(
                    destination = destination,
                    pages = pages,
                    takeJobSnapshot = takeJobSnapshot,
                    zipped = zipped,
                    splitPages = splitPages,
                    width = width,
                    height = height,
                    fps = fps,
                    startTime = startTime,
                    duration = duration
                )
            }
        }
    }

}
