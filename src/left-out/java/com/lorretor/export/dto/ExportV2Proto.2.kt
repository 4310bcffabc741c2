package com.lorretor.export.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

class ExportV2Proto {
  /**
   * These names are the JSON "type" values; by default Jackson rejects an input whose name is not
   * listed here.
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
    JsonSubTypes.Type(name = "XLSX", value = OutputSpec.XlsxOutputSpec::class)
  )
  /**
   * Jackson reads and writes the subtype name in a "type" property, so the `type` field is ignored
   * to avoid emitting it twice. Adding a format needs an entry in JsonSubTypes, a Type value and a
   * subclass passing that value.
   */
  @JsonTypeInfo(include = JsonTypeInfo.As.PROPERTY, property = "type", use = JsonTypeInfo.Id.NAME)
  sealed class OutputSpec(
    @field:JsonIgnore
    val type: Type,
    open val destination: Destination,
    open val pages: List<Int>,
    open val takeJobSnapshot: Boolean?
  ) {
    /**
     * Values mirror the JsonSubTypes names, but only each subclass ties its instances to one.
     */
    enum class Type { PDF, JPG, PNG, WEBP, PPTX, MP4, WEBM, GIF, SCENE, SVG, WEBSITE, EMAIL, DOCX, CSV, XLSX }

    /**
     * This keeps the generated copy() as private as the constructor, so copySafe is the only
     * public way to derive a changed instance.
     */
    @ConsistentCopyVisibility
    data class CsvOutputSpec private constructor(
      @get:JsonProperty("destination")
      override val destination: Destination,
      @get:JsonProperty("pages")
      override val pages: List<Int>,
      @get:JsonProperty("takeJobSnapshot")
      override val takeJobSnapshot: Boolean?,
      @get:JsonProperty("zipped")
      val zipped: Boolean?,
      @get:JsonProperty("usePageNames")
      val usePageNames: Boolean?
    ) : OutputSpec(Type.CSV, destination, pages, takeJobSnapshot) {

      /**
       * Both an absent and an explicit null "pages" give an empty list, so pages is never null
       * after parsing.
       */
      companion object {

        // Jackson entry point; missing pages become an empty list.
        @JsonCreator
        @JvmStatic
        fun fromJson(
          @JsonProperty("destination")
          destination: Destination,
          @JsonProperty("pages")
          pages: List<Int>?,
          @JsonProperty("takeJobSnapshot")
          takeJobSnapshot: Boolean?,
          @JsonProperty("zipped")
          zipped: Boolean?,
          @JsonProperty("usePageNames")
          usePageNames: Boolean?
        ): CsvOutputSpec = CsvOutputSpec(
          destination,
          pages.orEmpty(),
          takeJobSnapshot,
          zipped,
          usePageNames
        )

        /**
         * This lets callers write CsvOutputSpec(destination) despite the private constructor.
         * Pages default to empty and the flags to null.
         */
        operator fun invoke(
          destination: Destination,
          pages: List<Int> = listOf(),
          takeJobSnapshot: Boolean? = null,
          zipped: Boolean? = null,
          usePageNames: Boolean? = null
        ) = CsvOutputSpec(
          destination,
          pages,
          takeJobSnapshot,
          zipped,
          usePageNames
        )
      }

      /**
       * Unlike fromJson, this passes pages through unchanged and does not turn nulls into
       * defaults.
       */
      fun copySafe(
        destination: Destination = this.destination,
        pages: List<Int> = this.pages,
        takeJobSnapshot: Boolean? = this.takeJobSnapshot,
        zipped: Boolean? = this.zipped,
        usePageNames: Boolean? = this.usePageNames
      ) = copy(destination, pages, takeJobSnapshot, zipped, usePageNames)
    }

    @ConsistentCopyVisibility
    data class DocxOutputSpec private constructor(
      @get:JsonProperty("destination")
      override val destination: Destination,
      @get:JsonProperty("pages")
      override val pages: List<Int>,
      @get:JsonProperty("takeJobSnapshot")
      override val takeJobSnapshot: Boolean?
    ) : OutputSpec(Type.DOCX, destination, pages, takeJobSnapshot) {

      companion object {

        // Jackson entry point; missing pages become an empty list.
        @JsonCreator
        @JvmStatic
        fun fromJson(
          @JsonProperty("destination")
          destination: Destination,
          @JsonProperty("pages")
          pages: List<Int>?,
          @JsonProperty("takeJobSnapshot")
          takeJobSnapshot: Boolean?
        ): DocxOutputSpec = DocxOutputSpec(
          destination,
          pages.orEmpty(),
          takeJobSnapshot
        )

        /**
         * Same defaults as the CSV factory, without the zip and page-name flags.
         */
        operator fun invoke(
          destination: Destination,
          pages: List<Int> = listOf(),
          takeJobSnapshot: Boolean? = null
        ) = DocxOutputSpec(
          destination,
          pages,
          takeJobSnapshot
        )
      }

      fun copySafe(
        destination: Destination = this.destination,
        pages: List<Int> = this.pages,
        takeJobSnapshot: Boolean? = this.takeJobSnapshot
      ) = copy(destination, pages, takeJobSnapshot)
    }
  }
}
