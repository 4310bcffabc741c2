package com.lorretor.export.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

/**
 * Only a namespace for the nested spec types; the private constructor keeps it from ever being
 * instantiated.
 */
class ExportV2Proto private constructor() {
  /**
   * Defines various output specs based on the output type.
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
      JsonSubTypes.Type(value= OutputSpec.CsvOutputSpec::class, name = "CSV"),
      JsonSubTypes.Type(value= OutputSpec.XlsxOutputSpec::class, name = "XLSX"),
  )
  @JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "type")
  public sealed class OutputSpec(
      @get:JsonProperty("type")
      public val type: Type,
      @get:JsonProperty(value = "destination")
      public open val destination: Destination,
      @get:JsonProperty(value = "pages")
      public open val pages: List<Int>,
      @get:JsonProperty(value = "takeJobSnapshot")
      public open val takeJobSnapshot: Boolean?
  ) {
    // Each subclass passes its own constant to the base constructor, so the type getter always
    // agrees with the concrete class. Renaming a constant without renaming its @JsonSubTypes entry
    // breaks that agreement for JSON.
    public enum class Type {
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
     * Output spec for exporting design as a PDF.
     */
    @ConsistentCopyVisibility
    public data class PdfOutputSpec private constructor(
        @get:JsonProperty(value = "destination")
        override val destination: Destination,
        @get:JsonProperty(value = "pages")
        override val pages: List<Int>,
        @get:JsonProperty(value = "takeJobSnapshot")
        override val takeJobSnapshot: Boolean?,
        @get:JsonProperty(value = "width")
        public val width: Int?,
        @get:JsonProperty(value = "height")
        public val height: Int?,
        @get:JsonProperty(value = "scaleFactor")
        public val scaleFactor: Double?,
        @get:JsonProperty(value = "rasterizePages")
        public val rasterizePages: Boolean,
        @get:JsonProperty(value = "rgbToCmykColorMappings")
        public val rgbToCmykColorMappings: List<Any>,
        @get:JsonProperty(value = "cmyk")
        public val cmyk: Boolean,
        @get:JsonProperty(value = "outlineText")
        public val outlineText: Boolean,
        @get:JsonProperty(value = "pdfX")
        public val pdfX: Boolean,
        @get:JsonProperty(value = "iccProfile")
        public val iccProfile: IccProfile?,
        @get:JsonProperty(value = "password")
        public val password: String?,
        @get:JsonProperty(value = "sortReadingOrderByLayers")
        public val sortReadingOrderByLayers: Boolean,
        @get:JsonProperty(value = "usePageNames")
        public val usePageNames: Boolean?
    ) : OutputSpec(
        type = Type.PDF,
        destination = destination, pages = pages, takeJobSnapshot = takeJobSnapshot) {

      /** Public counterpart of the private copy; unset arguments keep the current values. */
      public fun copySafe(
          destination: Destination = this.destination,
          pages: List<Int> = this.pages,
          takeJobSnapshot: Boolean? = this.takeJobSnapshot,
          width: Int? = this.width,
          height: Int? = this.height,
          scaleFactor: Double? = this.scaleFactor,
          rasterizePages: Boolean = this.rasterizePages,
          rgbToCmykColorMappings: List<Any> = this.rgbToCmykColorMappings,
          cmyk: Boolean = this.cmyk,
          outlineText: Boolean = this.outlineText,
          pdfX: Boolean = this.pdfX,
          iccProfile: IccProfile? = this.iccProfile,
          password: String? = this.password,
          sortReadingOrderByLayers: Boolean = this.sortReadingOrderByLayers,
          usePageNames: Boolean? = this.usePageNames
      ): PdfOutputSpec = copy(
        destination = destination,
        pages = pages,
        takeJobSnapshot = takeJobSnapshot,
        width = width,
        height = height,
        scaleFactor = scaleFactor,
        rasterizePages = rasterizePages,
        rgbToCmykColorMappings = rgbToCmykColorMappings,
        cmyk = cmyk,
        outlineText = outlineText,
        pdfX = pdfX,
        iccProfile = iccProfile,
        password = password,
        sortReadingOrderByLayers = sortReadingOrderByLayers,
        usePageNames = usePageNames
      )

      // The password is left out of the string form.
      override fun toString(): String {
        // Because toString is overridden, a field added to the constructor does not appear here
        // until it is appended by hand. Fields follow constructor order, separated by ", ", e.g.
        // "PdfOutputSpec{destination=..., pages=[1, 2], ...}".
        val builder = StringBuilder(PdfOutputSpec::class.java.simpleName)
        builder.append("{")
        builder.append("destination=$destination")
        builder.append(", ")
        builder.append("pages=$pages")
        builder.append(", ")
        builder.append("takeJobSnapshot=$takeJobSnapshot")
        builder.append(", ")
        builder.append("width=$width")
        builder.append(", ")
        builder.append("height=$height")
        builder.append(", ")
        builder.append("scaleFactor=$scaleFactor")
        builder.append(", ")
        builder.append("rasterizePages=$rasterizePages")
        builder.append(", ")
        builder.append("rgbToCmykColorMappings=$rgbToCmykColorMappings")
        builder.append(", ")
        builder.append("cmyk=$cmyk")
        builder.append(", ")
        builder.append("outlineText=$outlineText")
        builder.append(", ")
        builder.append("pdfX=$pdfX")
        builder.append(", ")
        builder.append("iccProfile=$iccProfile")
        builder.append(", ")
        builder.append("sortReadingOrderByLayers=$sortReadingOrderByLayers")
        builder.append(", ")
        return builder.append("usePageNames=$usePageNames").append("}").toString()
      }

      // With @ConsistentCopyVisibility the generated copy is private like the constructor, so
      // outside code can only create or change instances through fromJson, invoke and copySafe.
      public companion object {
        /**
         * Jackson builds instances through this creator, since the constructor is private. A
         * missing or null "pages" or "rgbToCmykColorMappings" becomes an empty list, so those
         * properties are never null after parsing. The "type" property is consumed by the subtype
         * lookup and is not a parameter here; the subclass fixes it to PDF.
         */
        @JsonCreator
        @JvmStatic
        public fun fromJson(
            @JsonProperty(value = "destination")
            destination: Destination,
            @JsonProperty(value = "pages")
            pages: List<Int>?,
            @JsonProperty(value = "takeJobSnapshot")
            takeJobSnapshot: Boolean?,
            @JsonProperty(value = "width")
            width: Int?,
            @JsonProperty(value = "height")
            height: Int?,
            @JsonProperty(value = "scaleFactor")
            scaleFactor: Double?,
            @JsonProperty(value = "rasterizePages")
            rasterizePages: Boolean,
            @JsonProperty(value = "rgbToCmykColorMappings")
            rgbToCmykColorMappings: List<Any>?,
            @JsonProperty(value = "cmyk")
            cmyk: Boolean,
            @JsonProperty(value = "outlineText")
            outlineText: Boolean,
            @JsonProperty(value = "pdfX")
            pdfX: Boolean,
            @JsonProperty(value = "iccProfile")
            iccProfile: IccProfile?,
            @JsonProperty(value = "password")
            password: String?,
            @JsonProperty(value = "sortReadingOrderByLayers")
            sortReadingOrderByLayers: Boolean,
            @JsonProperty(value = "usePageNames")
            usePageNames: Boolean?
        ): PdfOutputSpec = PdfOutputSpec(
          destination = destination,
          pages = pages ?: emptyList(),
          takeJobSnapshot = takeJobSnapshot,
          width = width,
          height = height,
          scaleFactor = scaleFactor,
          rasterizePages = rasterizePages,
          rgbToCmykColorMappings = rgbToCmykColorMappings ?: emptyList(),
          cmyk = cmyk,
          outlineText = outlineText,
          pdfX = pdfX,
          iccProfile = iccProfile,
          password = password,
          sortReadingOrderByLayers = sortReadingOrderByLayers,
          usePageNames = usePageNames
        )

        /**
         * Lets Kotlin callers write PdfOutputSpec(...) despite the private constructor. Only
         * destination and rasterizePages are required; every other field falls back to an empty
         * list, false or null. A new field needs a default here, a parameter in fromJson and an
         * entry in copySafe.
         */
        public operator fun invoke(
            destination: Destination,
            pages: List<Int> = emptyList(),
            takeJobSnapshot: Boolean? = null,
            width: Int? = null,
            height: Int? = null,
            scaleFactor: Double? = null,
            rasterizePages: Boolean,
            rgbToCmykColorMappings: List<Any> = emptyList(),
            cmyk: Boolean = false,
            outlineText: Boolean = false,
            pdfX: Boolean = false,
            iccProfile: IccProfile? = null,
            password: String? = null,
            sortReadingOrderByLayers: Boolean = false,
            usePageNames: Boolean? = null
        ): PdfOutputSpec = PdfOutputSpec(
          destination = destination,
          pages = pages,
          takeJobSnapshot = takeJobSnapshot,
          width = width,
          height = height,
          scaleFactor = scaleFactor,
          rasterizePages = rasterizePages,
          rgbToCmykColorMappings = rgbToCmykColorMappings,
          cmyk = cmyk,
          outlineText = outlineText,
          pdfX = pdfX,
          iccProfile = iccProfile,
          password = password,
          sortReadingOrderByLayers = sortReadingOrderByLayers,
          usePageNames = usePageNames
        )
      }
    }
  }

}
