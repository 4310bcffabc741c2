package com.lorretor.export.dto

import com.lorretor.export.website.WebsiteProto.WebsiteFormat
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

object ExportV2Proto {

  /**
   * The "type" property in the JSON picks the subclass to build, using the names listed below.
   * Serialized output carries the same property.
   */
  @JsonTypeInfo(
    use = JsonTypeInfo.Id.NAME,
    include = JsonTypeInfo.As.PROPERTY,
    property = "type"
  )
  /**
   * Each name here matches a Type constant, so the JSON tag and the enum read the same, e.g.
   * "WEBSITE" for WebsiteOutputSpec.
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
    JsonSubTypes.Type(value = OutputSpec.XlsxOutputSpec::class, name = "XLSX")
  )
  sealed class OutputSpec(
    type: Type,
    open val destination: Destination,
    open val pages: List<Int>,
    open val takeJobSnapshot: Boolean?
  ) {
    /**
     * The constructor is private, so instances come only from fromJson, invoke or copySafe. The
     * getter annotations fix the JSON field names on output.
     */
    data class WebsiteOutputSpec private constructor(
      @get:JsonProperty("destination")
      override val destination: Destination,
      @get:JsonProperty("pages")
      override val pages: List<Int>,
      @get:JsonProperty("takeJobSnapshot")
      override val takeJobSnapshot: Boolean?,
      @get:JsonProperty("websiteFormat")
      val websiteFormat: WebsiteFormat,
      @get:JsonProperty("documentStyle")
      val documentStyle: DocumentStyle?
    ) : OutputSpec(
        Type.WEBSITE,
        destination,
        pages,
        takeJobSnapshot = takeJobSnapshot
    ) {
      /**
       * Mirrors the generated copy, with every field defaulting to its current value, so callers
       * change only what they pass.
       */
      fun copySafe(
        destination: Destination = this.destination,
        pages: List<Int> = this.pages,
        takeJobSnapshot: Boolean? = this.takeJobSnapshot,
        websiteFormat: WebsiteFormat = this.websiteFormat,
        documentStyle: DocumentStyle? = this.documentStyle
      ): WebsiteOutputSpec = copy(
          destination,
          pages,
          takeJobSnapshot,
          websiteFormat,
          documentStyle
      )

      companion object {
        // Jackson builds the object through this. A missing or null "pages" becomes an empty list.
        // A missing takeJobSnapshot or documentStyle stays null. A null destination or
        // websiteFormat fails the Kotlin non-null parameter check and throws.
        @JsonCreator
        @JvmStatic
        fun fromJson(
          @JsonProperty("destination")
          destination: Destination,
          @JsonProperty("pages")
          pages: List<Int>?,
          @JsonProperty("takeJobSnapshot")
          takeJobSnapshot: Boolean?,
          @JsonProperty("websiteFormat")
          websiteFormat: WebsiteFormat,
          @JsonProperty("documentStyle")
          documentStyle: DocumentStyle?
        ): WebsiteOutputSpec = WebsiteOutputSpec(
            destination,
            pages ?: listOf(),
            takeJobSnapshot,
            websiteFormat,
            documentStyle
        )

        // Lets callers write WebsiteOutputSpec(...) despite the private constructor. Pages default
        // to empty, and the optional fields default to null.
        operator fun invoke(
          destination: Destination,
          pages: List<Int> = listOf(),
          takeJobSnapshot: Boolean? = null,
          websiteFormat: WebsiteFormat,
          documentStyle: DocumentStyle? = null
        ): WebsiteOutputSpec = WebsiteOutputSpec(
            destination,
            pages,
            takeJobSnapshot,
            websiteFormat,
            documentStyle
        )
      }
    }

    data class XlsxOutputSpec private constructor(
      @get:JsonProperty("destination")
      override val destination: Destination,
      @get:JsonProperty("pages")
      override val pages: List<Int>,
      @get:JsonProperty("takeJobSnapshot")
      override val takeJobSnapshot: Boolean?
    ) : OutputSpec(
        Type.XLSX,
        destination,
        pages,
        takeJobSnapshot = takeJobSnapshot
    ) {
      fun copySafe(
        destination: Destination = this.destination,
        pages: List<Int> = this.pages,
        takeJobSnapshot: Boolean? = this.takeJobSnapshot
      ): XlsxOutputSpec = copy(
          destination,
          pages,
          takeJobSnapshot
      )

      companion object {
        // Same null handling as the website spec: pages fall back to an empty list, and
        // takeJobSnapshot may stay null.
        @JsonCreator
        @JvmStatic
        fun fromJson(
          @JsonProperty("destination")
          destination: Destination,
          @JsonProperty("pages")
          pages: List<Int>?,
          @JsonProperty("takeJobSnapshot")
          takeJobSnapshot: Boolean?
        ): XlsxOutputSpec = XlsxOutputSpec(
            destination,
            pages ?: listOf(),
            takeJobSnapshot
        )

        // Kotlin-side factory with the same defaults as fromJson for absent fields.
        operator fun invoke(
          destination: Destination,
          pages: List<Int> = listOf(),
          takeJobSnapshot: Boolean? = null
        ): XlsxOutputSpec = XlsxOutputSpec(
            destination,
            pages,
            takeJobSnapshot
        )
      }
    }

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
      XLSX;
    }
  }
}
