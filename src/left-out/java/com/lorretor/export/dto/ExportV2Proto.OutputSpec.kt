/*
 * Models the output-format part of an export request as a sealed hierarchy that Jackson
 * deserializes polymorphically, picking a subclass from the JSON "type" property. The Email, Gif
 * and Scene subclasses defined here hide their primary constructors, so instances come only from
 * companion functions. Those functions are a Jackson creator that turns a null or absent pages
 * into an empty list, and a Kotlin-side factory with defaults. copySafe forwards to the data-class
 * copy, and each argument defaults to the instance's current value. The base class carries the
 * type tag and the three fields every format shares.
 */
package com.lorretor.export.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

/**
 * Jackson reads the "type" property and matches its value against the names registered below. For
 * example, {"type":"GIF", ...} is bound to GifOutputSpec. When serializing, Jackson writes the
 * registered name back into that property.
 */
@JsonTypeInfo(
  use = JsonTypeInfo.Id.NAME,
  include = JsonTypeInfo.As.PROPERTY,
  property = "type"
)
/**
 * The fifteen registered names correspond one to one with the Type enum constants. By default, a
 * "type" value that has no entry here makes deserialization fail.
 */
@JsonSubTypes(
  value = [JsonSubTypes.Type(OutputSpec.PdfOutputSpec::class, name = "PDF"), JsonSubTypes.Type(OutputSpec.JpgOutputSpec::class, name = "JPG"), JsonSubTypes.Type(
      OutputSpec.PngOutputSpec::class, name = "PNG"),
    JsonSubTypes.Type(OutputSpec.WebpOutputSpec::class, name = "WEBP"), JsonSubTypes.Type(OutputSpec.PptxOutputSpec::class, name = "PPTX"),
    JsonSubTypes.Type(OutputSpec.Mp4OutputSpec::class, name = "MP4"), JsonSubTypes.Type(OutputSpec.WebMOutputSpec::class, name = "WEBM"),
    JsonSubTypes.Type(OutputSpec.GifOutputSpec::class, name = "GIF"), JsonSubTypes.Type(OutputSpec.SceneOutputSpec::class,
      name = "SCENE"), JsonSubTypes.Type(OutputSpec.SvgOutputSpec::class, name = "SVG"),
    JsonSubTypes.Type(OutputSpec.WebsiteOutputSpec::class, name = "WEBSITE"), JsonSubTypes.Type(OutputSpec.EmailOutputSpec::class,
      name = "EMAIL"), JsonSubTypes.Type(OutputSpec.DocxOutputSpec::class, name = "DOCX"), JsonSubTypes.Type(
      OutputSpec.CsvOutputSpec::class, name = "CSV"), JsonSubTypes.Type(OutputSpec.XlsxOutputSpec::class, name = "XLSX")]
)
/**
 * Each subclass fixes its tag through the super call and overrides destination, pages and
 * takeJobSnapshot, so the base only holds the shared shape.
 */
sealed class OutputSpec(
  private val type: Type,
  open val destination: Destination,
  /**
   * custom page range.
   */
  open val pages: List<Int>,
  open val takeJobSnapshot : Boolean?
) {

  /**
   * Enumerates the same format names that are used as subtype ids in the annotation above.
   */
  enum class Type {
    PDF, JPG, PNG, WEBP, PPTX, MP4, WEBM, GIF, SCENE, SVG, WEBSITE, EMAIL, DOCX, CSV, XLSX
  }

  data class EmailOutputSpec private constructor(
    @get:JsonProperty("destination")
    override val destination: Destination,
    @get:JsonProperty("pages")
    override val pages: List<Int>,
    @get:JsonProperty("takeJobSnapshot")
    override val takeJobSnapshot: Boolean?
  ) : OutputSpec(Type.EMAIL, destination, pages, takeJobSnapshot) {
    companion object {
      /**
       * JSON entry point: a missing `pages` property falls back to an empty list.
       */
      @JvmStatic
      @JsonCreator
      fun fromJson(
        @JsonProperty(
          value = "destination"
        )
        destination: Destination,
        @JsonProperty(
          value = "pages"
        )
        pages: List<Int>?,
        @JsonProperty(
          value = "takeJobSnapshot"
        )
        takeJobSnapshot: Boolean?
      ) = EmailOutputSpec(destination, pages ?: emptyList(), takeJobSnapshot)

      operator fun invoke(
        destination: Destination,
        pages: List<Int> = emptyList(),
        takeJobSnapshot: Boolean? = null
      ) = EmailOutputSpec(destination, pages, takeJobSnapshot)
    }

    /**
     * Returns a copy of this `EmailOutputSpec` instance.
     */
    fun copySafe(
      destination: Destination = this.destination,
      pages: List<Int> = this.pages,
      takeJobSnapshot: Boolean? = this.takeJobSnapshot
    ) = copy(destination = destination, pages = pages, takeJobSnapshot = takeJobSnapshot)
  }

  /**
   * Adds rendering settings to the shared fields. Only fps is nullable; every other added field
   * always holds a value.
   */
  data class GifOutputSpec private constructor(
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
    /**
     * If set to `true` the exported GIF file will have a transparent background.
     */
    @get:JsonProperty("transparentBackground")
    val transparentBackground: Boolean,
    /**
     * the width of the final export.
     */
    @get:JsonProperty("width")
    val width: Int,
    /**
     * the height of the final export.
     */
    @get:JsonProperty("height")
    val height: Int,
    /**
     * the framerate as frames per second in which the final gif should be rendered.
     */
    @get:JsonProperty("fps")
    val fps: Int?,
    /**
     * the playback speed factor of the GIF animation.
     */
    @get:JsonProperty("speed")
    val speed: Double
  ) : OutputSpec(Type.GIF, destination, pages, takeJobSnapshot) {
    /**
     * Passes all ten values straight through in constructor order. Only pages is normalized, so a
     * null fps stays null rather than taking a default.
     */
    companion object {
      /**
       * JSON entry point: a missing `pages` property falls back to an empty list.
       */
      @JvmStatic
      @JsonCreator
      fun fromJson(
        @JsonProperty(
          value = "destination"
        )
        destination: Destination,
        @JsonProperty(
          value = "pages"
        )
        pages: List<Int>?,
        @JsonProperty(
          value = "takeJobSnapshot"
        )
        takeJobSnapshot: Boolean?,
        @JsonProperty(
          value = "zipped"
        )
        zipped: Boolean,
        @JsonProperty(
          value = "splitPages"
        )
        splitPages: Boolean,
        @JsonProperty(
          value = "transparentBackground"
        )
        transparentBackground: Boolean,
        @JsonProperty(
          value = "width"
        )
        width: Int,
        @JsonProperty(
          value = "height"
        )
        height: Int,
        @JsonProperty(
          value = "fps"
        )
        fps: Int?,
        @JsonProperty(
          value = "speed"
        )
        speed: Double
      ) = GifOutputSpec(destination, pages ?: emptyList(), takeJobSnapshot,
        zipped, splitPages, transparentBackground, width, height, fps, speed)

      /**
       * Width and height have no defaults and must always be given. For example,
       * GifOutputSpec(dest, width = 800, height = 600) gives empty pages, zipped, splitPages and
       * transparentBackground false, fps null and speed 1.0.
       */
      operator fun invoke(
        destination: Destination,
        pages: List<Int> = emptyList(),
        takeJobSnapshot: Boolean? = null,
        zipped: Boolean = false,
        splitPages: Boolean = false,
        transparentBackground: Boolean = false,
        width: Int,
        height: Int,
        fps: Int? = null,
        speed: Double = 1.0
      ) = GifOutputSpec(destination, pages, takeJobSnapshot,
        zipped, splitPages, transparentBackground, width, height, fps, speed)
    }

    /**
     * Returns a copy of this `GifOutputSpec` instance.
     */
    fun copySafe(
      destination: Destination = this.destination,
      pages: List<Int> = this.pages,
      takeJobSnapshot: Boolean? = this.takeJobSnapshot,
      zipped: Boolean = this.zipped,
      splitPages: Boolean = this.splitPages,
      transparentBackground: Boolean = this.transparentBackground,
      width: Int = this.width,
      height: Int = this.height,
      fps: Int? = this.fps,
      speed: Double = this.speed
    ) = copy(destination = destination, pages = pages, takeJobSnapshot = takeJobSnapshot,
        zipped = zipped, splitPages = splitPages, transparentBackground = transparentBackground,
        width = width, height = height, fps = fps, speed = speed
    )
  }

  /**
   * Unlike the other two subclasses, this one has no getter annotations. Its Jackson creator is
   * the companion invoke itself rather than a separate static fromJson.
   */
  data class SceneOutputSpec private constructor(
    override val destination: Destination,
    override val pages: List<Int>,
    override val takeJobSnapshot: Boolean?
  ) : OutputSpec(Type.SCENE, destination, pages, takeJobSnapshot) {
    /**
     * The Kotlin default values apply only to Kotlin calls that omit an argument. An explicit null
     * for pages, from JSON or from Kotlin, goes through the elvis and becomes an empty list.
     */
    companion object {
      /**
       * In order to allow JSON deserialization of missing properties that have a default value
       * we require this
       * explicit companion `invoke()` function.
       */
      @JsonCreator
      operator fun invoke(
        @JsonProperty(
          value = "destination"
        )
        destination: Destination,
        @JsonProperty(
          value = "pages"
        )
        pages: List<Int>? = emptyList(),
        @JsonProperty(
          value = "takeJobSnapshot"
        )
        takeJobSnapshot: Boolean? = null
      ) = SceneOutputSpec(destination, pages ?: emptyList(), takeJobSnapshot)
    }

    /**
     * Returns a copy of this `SceneOutputSpec` instance.
     */
    fun copySafe(
      destination: Destination = this.destination,
      pages: List<Int> = this.pages,
      takeJobSnapshot: Boolean? = this.takeJobSnapshot
    ) = copy(destination = destination, pages = pages, takeJobSnapshot = takeJobSnapshot)
  }
}
