package com.lorretor.export.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

class ExportV2Proto {

  /**
   * Export output spec, told apart in JSON by its "type" property.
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
   * Jackson writes and reads the subtype name in a "type" property. The constructor's type
   * argument is not stored, so a new subtype needs an entry in JsonSubTypes, not just a Type
   * value.
   */
  @JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "type")
  sealed class OutputSpec(
      type: Type,
      open val destination: Destination,
      open val pages: List<Int>,
      open val takeJobSnapshot: Boolean?
  ) {

    // Constant names match the JsonSubTypes names, so renaming one here means renaming it there
    // too.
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

    // The generated copy() is private like the constructor, so instances come only from fromJson,
    // invoke or copySafe, and each of these fills pages.
    @ConsistentCopyVisibility
    data class SvgOutputSpec private constructor(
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
    ) : OutputSpec(Type.SVG, destination, pages, takeJobSnapshot) {

      fun copySafe(
          destination: Destination = this.destination,
          pages: List<Int> = this.pages,
          takeJobSnapshot: Boolean? = this.takeJobSnapshot,
          zipped: Boolean? = this.zipped,
          usePageNames: Boolean? = this.usePageNames
      ): SvgOutputSpec = copy(destination, pages, takeJobSnapshot, zipped, usePageNames)

      companion object {

        // Jackson entry point; absent pages become an empty list.
        @JsonCreator
        @JvmStatic
        fun fromJson(
            @JsonProperty("destination") destination: Destination,
            @JsonProperty("pages") pages: List<Int>?,
            @JsonProperty("takeJobSnapshot") takeJobSnapshot: Boolean?,
            @JsonProperty("zipped") zipped: Boolean?,
            @JsonProperty("usePageNames") usePageNames: Boolean?
        ): SvgOutputSpec = SvgOutputSpec(destination, pages ?: emptyList(), takeJobSnapshot, zipped, usePageNames)

        // Lets callers write SvgOutputSpec(destination) despite the private constructor. pages
        // defaults to an empty list and the optional flags default to null, the same as fromJson
        // for absent fields.
        operator fun invoke(
            destination: Destination,
            pages: List<Int> = emptyList(),
            takeJobSnapshot: Boolean? = null,
            zipped: Boolean? = null,
            usePageNames: Boolean? = null
        ): SvgOutputSpec = SvgOutputSpec(destination, pages, takeJobSnapshot, zipped, usePageNames)
      }
    }

  }
}
