package com.lorretor.export.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

/**
 * Only a namespace for the nested export types; it has no state of its own.
 */
class ExportV2Proto {

    /**
     * The JSON "type" property picks the subclass to build. Each name here matches a Type
     * constant, so a new format needs an entry in both places. By default Jackson rejects a name
     * with no entry here.
     */
    @JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "type")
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
            JsonSubTypes.Type(name = "XLSX", value = OutputSpec.XlsxOutputSpec::class)
    )

    sealed class OutputSpec(val type: Type, open val destination: Destination, open val pages: List<Int>, open val takeJobSnapshot: Boolean?) {

        /**
         * @param width of the video
         * @param height of the video
         * @param muted whether the video is muted
         * @param fps Frames per seconds.
         * @param minBitrateKbps The minimum bitrate value in Kbps allowed to customise the quality of the output file.
         * @param maxFileSizeKb Determines the maximum file size allowed for the generated mp4.
         * @param startTime Determines the starting point of the mp4.
         * @param duration Determines the duration range of the mp4.
         */
        @ConsistentCopyVisibility
        data class Mp4OutputSpec private constructor(@get:JsonProperty("destination") override val destination: Destination,
                                 @get:JsonProperty("pages") override val pages: List<Int>,
                                 @get:JsonProperty("takeJobSnapshot") override val takeJobSnapshot: Boolean?,
                                 @get:JsonProperty("zipped") val zipped: Boolean,
                                 @get:JsonProperty("splitPages") val splitPages: Boolean,
                                 @get:JsonProperty("width") val width: Int,
                                 @get:JsonProperty("height") val height: Int,
                                 @get:JsonProperty("muted") val muted: Boolean?,
                                 @get:JsonProperty("fps") val fps: Int?,
                                 @get:JsonProperty("minBitrateKbps") val minBitrateKbps: Int?,
                                 @get:JsonProperty("maxFileSizeKb") val maxFileSizeKb: Int?,
                                 @get:JsonProperty("startTime") val startTime: Int?,
                                 @get:JsonProperty("duration") val duration: Int?,
                                 @get:JsonProperty("audio") val audio: Audio?) : OutputSpec(Type.MP4, destination,pages, takeJobSnapshot) {

            // Public copy; the generated copy is private like the constructor.
            fun copySafe(destination: Destination = this.destination,
                         pages: List<Int> = this.pages,
                         takeJobSnapshot: Boolean? = this.takeJobSnapshot,
                         zipped: Boolean = this.zipped,
                         splitPages: Boolean = this.splitPages,
                         width: Int = this.width,
                         height: Int = this.height,
                         muted: Boolean? = this.muted,
                         fps: Int? = this.fps,
                         minBitrateKbps: Int? = this.minBitrateKbps,
                         maxFileSizeKb: Int? = this.maxFileSizeKb,
                         startTime: Int? = this.startTime,
                         duration: Int? = this.duration,
                         audio: Audio? = this.audio): Mp4OutputSpec = copy(destination,
                    pages,
                    takeJobSnapshot,
                    zipped,
                    splitPages,
                    width,
                    height,
                    muted,
                    fps,
                    minBitrateKbps,
                    maxFileSizeKb,
                    startTime,
                    duration,
                    audio)

            /**
             * The constructor is private, so this companion is the only way to create instances
             * outside this class and JSON.
             */
            companion object {
                // Lets callers write Mp4OutputSpec(...) as if calling the constructor, with
                // defaults. Only destination, width and height are required. For example,
                // Mp4OutputSpec(dest, width = 1920, height = 1080) gives empty pages, zipped and
                // splitPages false, and every optional setting null.
                operator fun invoke(destination: Destination,
                                    pages: List<Int> = emptyList(),
                                    takeJobSnapshot: Boolean? = null,
                                    zipped: Boolean = false,
                                    splitPages: Boolean = false,
                                    width: Int,
                                    height: Int,
                                    muted: Boolean? = null,
                                    fps: Int? = null,
                                    minBitrateKbps: Int? = null,
                                    maxFileSizeKb: Int? = null,
                                    startTime: Int? = null,
                                    duration: Int? = null,
                                    audio: Audio? = null): Mp4OutputSpec = Mp4OutputSpec(destination,
                        pages,
                        takeJobSnapshot,
                        zipped,
                        splitPages,
                        width,
                        height,
                        muted,
                        fps,
                        minBitrateKbps,
                        maxFileSizeKb,
                        startTime,
                        duration,
                        audio)

                // Jackson builds instances through this factory. @JvmStatic makes it a static
                // method on the class, which Jackson needs for a creator. A missing or null
                // "pages" becomes an empty list, so pages is never null. The other nullable fields
                // pass through unchanged.
                @JvmStatic
                @JsonCreator
                fun fromJson(@JsonProperty("destination") destination: Destination,
                             @JsonProperty("pages") pages: List<Int>?,
                             @JsonProperty("takeJobSnapshot") takeJobSnapshot: Boolean?,
                             @JsonProperty("zipped") zipped: Boolean,
                             @JsonProperty("splitPages") splitPages: Boolean,
                             @JsonProperty("width") width: Int,
                             @JsonProperty("height") height: Int,
                             @JsonProperty("muted") muted: Boolean?,
                             @JsonProperty("fps") fps: Int?,
                             @JsonProperty("minBitrateKbps") minBitrateKbps: Int?,
                             @JsonProperty("maxFileSizeKb") maxFileSizeKb: Int?,
                             @JsonProperty("startTime") startTime: Int?,
                             @JsonProperty("duration") duration: Int?,
                             @JsonProperty("audio") audio: Audio?) = Mp4OutputSpec(destination,
                        pages ?: listOf(),
                        takeJobSnapshot,
                        zipped,
                        splitPages,
                        width,
                        height,
                        muted,
                        fps,
                        minBitrateKbps,
                        maxFileSizeKb,
                        startTime,
                        duration,
                        audio)
            }
        }
        // Constant names match the JsonSubTypes names above; renaming one without the other breaks
        // the link between a Type and its subclass.
        enum class Type {
            PDF, JPG, PNG, WEBP, PPTX, MP4, WEBM, GIF, SCENE, SVG, WEBSITE, EMAIL, DOCX, CSV, XLSX;
        }
    }
}
