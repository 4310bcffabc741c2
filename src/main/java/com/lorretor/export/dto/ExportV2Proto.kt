/*
 * Defines the immutable JSON data model for an export request: where results go, which output
 * format to produce, and how the document is rendered. Each polymorphic family is a sealed class.
 * Jackson picks the subtype from a discriminator property, and the subtype passes a matching enum
 * value to its super constructor so the kind is also known in memory. Every data class has a
 * private constructor. Code builds instances through a companion invoke with Kotlin defaults,
 * Jackson builds them through a @JsonCreator fromJson that turns absent lists into empty ones, and
 * changes go through copySafe. RenderSpec nests ExportContent, BleedSpec, DocumentRenderRegion and
 * CanvasRemovalSpec, while each OutputSpec holds a Destination plus its format-specific settings.
 */
package com.lorretor.export.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo
import com.lorretor.export.website.WebsiteProto.WebsiteFormat

/**
 * Serves only as a namespace; it has no state, so every type below is addressed as ExportV2Proto.X
 * or through this file's imports.
 */
class ExportV2Proto {
  /**
   * Maps each discriminator string to a subclass when reading JSON and writes the same string when
   * serializing. A new Destination subclass needs an entry here, a new Type constant and a super
   * call, or Jackson cannot read or name it.
   */
  @JsonSubTypes(
    JsonSubTypes.Type(name = "QUEUE", value=Destination.QueueBucketDestination::class),
    JsonSubTypes.Type(name = "QUEUE_NIMBUS", value=Destination.QueueNimbusDestination::class),
    JsonSubTypes.Type(name = "DOWNLOAD", value=Destination.DownloadDestination::class)
  )
  /**
   * The discriminator is written as a sibling property named "type" inside the destination object.
   * For example, {"type":"QUEUE_NIMBUS","queueName":"q","expiryHours":2} is read as a
   * QueueNimbusDestination.
   */
  @JsonTypeInfo(
    use = JsonTypeInfo.Id.NAME,
    include = JsonTypeInfo.As.PROPERTY,
    property = "type"
  )
  /**
   * Sealed so that a when over a Destination is exhaustive over the three subclasses below. The
   * type value comes from each subclass's super call, so it always matches the runtime class,
   * whatever the JSON carried.
   */
  sealed class Destination(
    @JsonIgnore
    val type: Type
  ) {
    /**
     * Queue destination with an optional token, an expiry in hours and a list of untyped upload
     * specs. The list stays typed as Any, so Jackson fills it with whatever generic values the
     * JSON holds, such as maps, strings or numbers.
     */
    data class QueueBucketDestination private constructor(
      @get:JsonProperty("queueName")
      val queueName: String,

      @get:JsonProperty("token")
      val token: String?,

      @get:JsonProperty("expiryHours")
      val expiryHours: Int,

      @get:JsonProperty("uploadSpecs")
      val uploadSpecs: List<Any>
    ) : Destination(Type.QUEUE) {

      /**
       * Public route to a modified instance. Each argument defaults to the current value, so
       * copySafe(expiryHours = 48) changes only the expiry and keeps the token and upload specs as
       * they were.
       */
      fun copySafe(
        queueName: String = this.queueName,
        token: String? = this.token,
        expiryHours: Int = this.expiryHours,
        uploadSpecs: List<Any> = this.uploadSpecs
      ) = copy(
        queueName = queueName,
        token = token,
        expiryHours = expiryHours,
        uploadSpecs = uploadSpecs
      )

      /**
       * Holds both construction paths, invoke for Kotlin callers and fromJson for Jackson, and
       * both funnel into the private constructor.
       */
      companion object {
        // The operator makes QueueBucketDestination(queueName = "q", expiryHours = 24) read like a
        // constructor call while still allowing defaults. The token defaults to null and
        // uploadSpecs to an empty list, so queueName and expiryHours are the only required
        // arguments.
        operator fun invoke(
          queueName: String,
          token: String? = null,
          expiryHours: Int,
          uploadSpecs: List<Any> = emptyList()
        ): QueueBucketDestination = QueueBucketDestination(queueName, token, expiryHours, uploadSpecs)

        // Jackson entry point. A missing or null uploadSpecs becomes an empty list, so the
        // property is never null in memory, while a null token is kept as null. The other
        // parameters have no fallback here.
        @JsonCreator @JvmStatic fun fromJson(
          @JsonProperty("queueName") queueName: String,
          @JsonProperty("token") token: String?,
          @JsonProperty("expiryHours") expiryHours: Int,
          @JsonProperty("uploadSpecs") uploadSpecs: List<Any>?
        ) = QueueBucketDestination(queueName, token, expiryHours, uploadSpecs ?: emptyList()
        )
      }

      // The token is left out of the string form
      override fun toString(): String = buildString {
        // Uses the plain class name rather than the generated data class form, so the output looks
        // like QueueBucketDestination{queueName=q, expiryHours=24, uploadSpecs=[]}.
        append(QueueBucketDestination::class.java.simpleName)
        append("{")
        // queueName is appended on its own because it is a String, while the other fields go
        // through string templates. Both paths end up in the same builder.
        append("queueName=").append(queueName).append(", ")
        append("expiryHours=$expiryHours").append(", ")
        append("uploadSpecs=$uploadSpecs")
        // Only toString is overridden. equals and hashCode still come from the data class and
        // include the token, so two destinations that print the same can still differ.
        append("}")
      }
    }

    /**
     * Same shape as QueueBucketDestination but without uploadSpecs, and its discriminator is
     * QUEUE_NIMBUS. The two classes share no base beyond Destination, so a change to one does not
     * carry over to the other.
     */
    data class QueueNimbusDestination private constructor(
      @get:JsonProperty("queueName")
      val queueName: String,

      @get:JsonProperty("token")
      val token: String?,

      @get:JsonProperty("expiryHours")
      val expiryHours: Int
    ) : Destination(Type.QUEUE_NIMBUS) {

      /**
       * Named arguments keep the call correct even if the constructor order changes. Unset
       * arguments keep the current values.
       */
      fun copySafe(
        queueName: String = this.queueName,
        token: String? = this.token,
        expiryHours: Int = this.expiryHours
      ) = copy(
        queueName = queueName,
        token = token,
        expiryHours = expiryHours
      )

      companion object {
        // queueName and expiryHours are required and the token defaults to null, so
        // QueueNimbusDestination(queueName = "q", expiryHours = 1) is a complete call.
        operator fun invoke(
          queueName: String,
          token: String? = null,
          expiryHours: Int
        ): QueueNimbusDestination = QueueNimbusDestination(queueName, token, expiryHours)

        // No list field here, so this passes the JSON values through unchanged; a null token stays
        // null.
        @JsonCreator @JvmStatic fun fromJson(
          @JsonProperty("queueName") queueName: String,
          @JsonProperty("token") token: String?,
          @JsonProperty("expiryHours") expiryHours: Int
        ) = QueueNimbusDestination(queueName, token, expiryHours)
      }

      // The token is left out of the string form
      override fun toString(): String = buildString {
        // Prints QueueNimbusDestination{queueName=..., expiryHours=...}. The token never appears,
        // although equality still compares it.
        append(QueueNimbusDestination::class.java.simpleName)
        append("{")
        append("queueName=").append(queueName).append(", ")
        append("expiryHours=$expiryHours")
        append("}")
      }
    }

    /**
     * A singleton with no fields: the "DOWNLOAD" discriminator alone identifies it, so its JSON
     * form carries only the type property.
     */
    object DownloadDestination: Destination(Type.DOWNLOAD)

    enum class Type {
      QUEUE,
      QUEUE_NIMBUS,
      DOWNLOAD,
    }
  }

  /**
   * Fifteen subtype names, one per OutputSpec.Type constant. The JSON "type" value selects which
   * fromJson Jackson calls; for example "WEBP" routes to WebpOutputSpec.fromJson.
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
   * Same layout as Destination: the discriminator property is "type". The constructor carries the
   * three fields that every format shares, and each subclass overrides them so they appear in its
   * data class equality and JSON output.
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
     * The order and names match the subtype list above. Each subclass hard-codes its own constant
     * in its super call, so the in-memory type cannot disagree with the class.
     */
    enum class Type { PDF, JPG, PNG, WEBP, PPTX, MP4, WEBM, GIF, SCENE, SVG, WEBSITE, EMAIL, DOCX, CSV, XLSX }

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
       * The companion is where both the Jackson and the Kotlin construction paths live for this
       * class.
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
         * Only destination is required; for example,
         * CsvOutputSpec(Destination.DownloadDestination) gives empty pages and null flags.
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
       * Calls copy positionally, so the argument order must stay exactly the constructor order of
       * destination, pages, takeJobSnapshot, zipped and usePageNames. Swapping the two Boolean?
       * flags would still compile but would store them in each other's fields.
       */
      fun copySafe(
        destination: Destination = this.destination,
        pages: List<Int> = this.pages,
        takeJobSnapshot: Boolean? = this.takeJobSnapshot,
        zipped: Boolean? = this.zipped,
        usePageNames: Boolean? = this.usePageNames
      ) = copy(destination, pages, takeJobSnapshot, zipped, usePageNames)
    }

    /**
     * DOCX output carries only the shared fields, so the discriminator "DOCX" is what sets it
     * apart from EmailOutputSpec or XlsxOutputSpec, which have the same fields.
     */
    @ConsistentCopyVisibility
    data class DocxOutputSpec private constructor(
      @get:JsonProperty("destination")
      override val destination: Destination,
      @get:JsonProperty("pages")
      override val pages: List<Int>,
      @get:JsonProperty("takeJobSnapshot")
      override val takeJobSnapshot: Boolean?
    ) : OutputSpec(Type.DOCX, destination, pages, takeJobSnapshot) {

      /**
       * Companion with the JSON and Kotlin factories; both end in the private constructor.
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
          takeJobSnapshot: Boolean?
        ): DocxOutputSpec = DocxOutputSpec(
          destination,
          pages.orEmpty(),
          takeJobSnapshot
        )

        /**
         * Defaults give empty pages and a null snapshot flag, so DocxOutputSpec(destination) is a
         * complete call.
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

      /**
       * Positional copy in constructor order; the three fields have distinct types, so a
       * reordering would fail to compile rather than silently swap values.
       */
      fun copySafe(
        destination: Destination = this.destination,
        pages: List<Int> = this.pages,
        takeJobSnapshot: Boolean? = this.takeJobSnapshot
      ) = copy(destination, pages, takeJobSnapshot)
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
        // Starts from the simple class name and appends every field by hand, so a field added to
        // the constructor appears here only if a line is added too.
        val builder = StringBuilder(PdfOutputSpec::class.java.simpleName)
        builder.append("{")
        // The destination is printed through its own toString, so for the two queue destinations
        // the token is already left out at that level.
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
        // An enum prints as its constant name, and null prints as "null", so iccProfile=null means
        // no profile was requested.
        builder.append("iccProfile=$iccProfile")
        builder.append(", ")
        builder.append("sortReadingOrderByLayers=$sortReadingOrderByLayers")
        builder.append(", ")
        // usePageNames closes the list. The password is never appended, but data class equality
        // and hashCode still include it.
        return builder.append("usePageNames=$usePageNames").append("}").toString()
      }

      // Companion with the Jackson creator and the Kotlin factory for PDF specs.
      public companion object {
        /**
         * Jackson entry point. Null or absent pages and rgbToCmykColorMappings become empty lists.
         * The Boolean flags rasterizePages, cmyk, outlineText, pdfX and sortReadingOrderByLayers
         * are non-null here and get no fallback in this code.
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
         * Unlike fromJson, this supplies defaults: the flags default to false and the optional
         * sizes and profile to null. rasterizePages has no default, so PdfOutputSpec(destination,
         * rasterizePages = true) is the shortest valid call.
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

    /**
     * JPEG output. Every format-specific field is nullable, so null means "not set" for each of
     * them; no default is resolved in this class.
     */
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
         * Named-argument copy over all eleven fields; unset ones keep the current values, so
         * copySafe(dpi = 300) changes only dpi.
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
            // Only destination is required; all other fields default to null and pages defaults to
            // an empty list.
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

            // The only list is pages, and it becomes an empty list when missing or null. Every
            // other nullable field is stored as read, so an absent jpgQuality stays null.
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

    /**
     * PNG output. It differs from JpgOutputSpec in having optimizationStrategy in place of a
     * quality number and in adding omitExifMetadata.
     */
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
         * Passes all twelve values to copy by position. Several neighbours share a type, such as
         * zipped, usePageNames, combineToSingleImage and omitExifMetadata as Boolean?, or width,
         * height and targetImageSizeKb as Int?, so the order must match the constructor exactly.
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

        /**
         * Companion with the Jackson creator and the Kotlin factory; both pass arguments by
         * position in constructor order.
         */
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

            // Every field except destination is optional. For example, PngOutputSpec(d,
            // optimizationStrategy = PngOptimizationStrategy.LOSSY) leaves the other settings
            // null.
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

    /**
     * WebP output. Its fields match JpgOutputSpec except that the quality setting is named quality
     * instead of jpgQuality, which is also its JSON key.
     */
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
         * Defaults keep the current values, so changing one setting leaves the others as they
         * were.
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
            // The eleven arguments go to copy by position. width, height, quality and
            // targetImageSizeKb are all Int?, so moving one of them would compile and quietly
            // change a different field.
            return copy(destination,pages,takeJobSnapshot,width,height,quality,targetImageSizeKb,zipped,usePageNames,combineToSingleImage,dpi)
        }

        companion object {
            /**
             * A null pages becomes listOf(), an empty list, and all other values are stored as
             * read from the JSON.
             */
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
             * destination is required; the rest default to null or to an empty pages list.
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

    /**
     * PPTX output with only the shared fields. The super call uses named arguments, so their order
     * there does not matter.
     */
    @ConsistentCopyVisibility
    data class PptxOutputSpec private constructor(
        @get:JsonProperty("destination") override val destination: ExportV2Proto.Destination,
        @get:JsonProperty("pages") override val pages: List<Int>,
        @get:JsonProperty("takeJobSnapshot") override val takeJobSnapshot: Boolean?,
    ) : OutputSpec(
            destination = destination,
            pages = pages,
            takeJobSnapshot = takeJobSnapshot,
            type = Type.PPTX,
        ) {
        // Copies after checking that the non-null fields are really non-null.
        fun copySafe(
            destination: ExportV2Proto.Destination = this.destination,
            pages: List<Int> = this.pages,
            takeJobSnapshot: Boolean? = this.takeJobSnapshot,
        ): PptxOutputSpec = copy(destination, pages, takeJobSnapshot)

        companion object {
            // Shared-field defaults: pages is empty and takeJobSnapshot is null.
            operator fun invoke(
                destination: ExportV2Proto.Destination,
                pages: List<Int> = emptyList(),
                takeJobSnapshot: Boolean? = null,
            ): PptxOutputSpec = PptxOutputSpec(
                destination = destination,
                pages = pages,
                takeJobSnapshot = takeJobSnapshot,
            )

            // Replaces a null pages with an empty list; the destination must be present for the
            // object to be built.
            @JvmStatic
            @JsonCreator
            fun fromJson(
                @JsonProperty("destination") destination: ExportV2Proto.Destination,
                @JsonProperty("pages") pages: List<Int>?,
                @JsonProperty("takeJobSnapshot") takeJobSnapshot: Boolean?,
            ) = PptxOutputSpec(
                destination = destination,
                pages = pages ?: emptyList(),
                takeJobSnapshot = takeJobSnapshot,
            )
        }
    }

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
         * Companion for MP4 specs; invoke and fromJson both pass fourteen arguments by position to
         * the private constructor.
         */
        companion object {
            // width and height have no defaults and must be given. zipped and splitPages default
            // to false, and the optional tuning values and audio default to null.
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

            // zipped, splitPages, width and height are non-null parameters with no fallback here,
            // while the nullable ones stay null when absent. Only pages is filled in, with an
            // empty list.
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

    /**
     * WebM output. It uses the same required width and height and the same zipped and splitPages
     * flags as Mp4OutputSpec, but has no audio, bitrate, size or mute settings.
     */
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
         * Named-argument copy, so the order of the ten parameters is free; unset ones keep the
         * current values.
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
            // Missing pages become an empty list. zipped, splitPages, width and height are
            // non-null with no fallback, and fps, startTime and duration may be null.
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

            // width and height are required; the Boolean flags default to false and the timing
            // values to null.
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

    /**
     * GIF output. Besides the video-like fields, it carries a transparentBackground flag and a
     * non-null speed factor.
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
       * Companion for GIF specs; the two factories differ only in their defaults and in the pages
       * fallback.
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
         * speed defaults to 1.0 here, while fromJson requires it. A Kotlin caller that omits speed
         * gets 1.0, but JSON gets no such default from this code.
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
     * Scene output. width, height and maxSpritesheetDimension are all required Int values and
     * transparentBackground is a required Boolean; none of them are nullable.
     */
    @ConsistentCopyVisibility
    data class SceneOutputSpec private constructor(
        @get:JsonProperty("destination") override val destination: ExportV2Proto.Destination,
        @get:JsonProperty("pages") override val pages: List<Int>,
        @get:JsonProperty("takeJobSnapshot") override val takeJobSnapshot: Boolean?,
        @get:JsonProperty("width") val width: Int,
        @get:JsonProperty("height") val height: Int,
        @get:JsonProperty("maxSpritesheetDimension") val maxSpritesheetDimension: Int,
        @get:JsonProperty("transparentBackground") val transparentBackground: Boolean,
    ) : OutputSpec(
            destination = destination,
            pages = pages,
            takeJobSnapshot = takeJobSnapshot,
            type = Type.SCENE,
        ) {
        // Copies after checking that the non-null fields are really non-null.
        fun copySafe(
            destination: ExportV2Proto.Destination = this.destination,
            pages: List<Int> = this.pages,
            takeJobSnapshot: Boolean? = this.takeJobSnapshot,
            width: Int = this.width,
            height: Int = this.height,
            maxSpritesheetDimension: Int = this.maxSpritesheetDimension,
            transparentBackground: Boolean = this.transparentBackground,
        ): SceneOutputSpec = copy(
            destination,
            pages,
            takeJobSnapshot,
            width,
            height,
            maxSpritesheetDimension,
            transparentBackground,
        )

        companion object {
            // width, height and maxSpritesheetDimension must be given, and transparentBackground
            // defaults to false, for example SceneOutputSpec(d, width = 512, height = 512,
            // maxSpritesheetDimension = 4096).
            operator fun invoke(
                destination: ExportV2Proto.Destination,
                pages: List<Int> = emptyList(),
                takeJobSnapshot: Boolean? = null,
                width: Int,
                height: Int,
                maxSpritesheetDimension: Int,
                transparentBackground: Boolean = false,
            ): SceneOutputSpec = SceneOutputSpec(
                destination = destination,
                pages = pages,
                takeJobSnapshot = takeJobSnapshot,
                width = width,
                height = height,
                maxSpritesheetDimension = maxSpritesheetDimension,
                transparentBackground = transparentBackground,
            )

            // Only pages gets a fallback, an empty list. The three Int fields and the Boolean
            // field are non-null with no default here, unlike invoke's default for
            // transparentBackground.
            @JvmStatic
            @JsonCreator
            fun fromJson(
                @JsonProperty("destination") destination: ExportV2Proto.Destination,
                @JsonProperty("pages") pages: List<Int>?,
                @JsonProperty("takeJobSnapshot") takeJobSnapshot: Boolean?,
                @JsonProperty("width") width: Int,
                @JsonProperty("height") height: Int,
                @JsonProperty("maxSpritesheetDimension") maxSpritesheetDimension: Int,
                @JsonProperty("transparentBackground") transparentBackground: Boolean,
            ) = SceneOutputSpec(
                destination = destination,
                pages = pages ?: emptyList(),
                takeJobSnapshot = takeJobSnapshot,
                width = width,
                height = height,
                maxSpritesheetDimension = maxSpritesheetDimension,
                transparentBackground = transparentBackground,
            )
        }
    }

    /**
     * SVG output with the same fields as CsvOutputSpec. Only its discriminator and type constant
     * differ.
     */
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

      /**
       * Positional copy; zipped and usePageNames are both Boolean?, so their order must match the
       * constructor's.
       */
      fun copySafe(
          destination: Destination = this.destination,
          pages: List<Int> = this.pages,
          takeJobSnapshot: Boolean? = this.takeJobSnapshot,
          zipped: Boolean? = this.zipped,
          usePageNames: Boolean? = this.usePageNames
      ): SvgOutputSpec = copy(destination, pages, takeJobSnapshot, zipped, usePageNames)

      /**
       * Companion with the Jackson creator and the Kotlin factory for SVG specs.
       */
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

        // destination is required; pages defaults to empty and the three optional flags to null.
        operator fun invoke(
            destination: Destination,
            pages: List<Int> = emptyList(),
            takeJobSnapshot: Boolean? = null,
            zipped: Boolean? = null,
            usePageNames: Boolean? = null
        ): SvgOutputSpec = SvgOutputSpec(destination, pages, takeJobSnapshot, zipped, usePageNames)
      }
    }

    /**
     * Website output. websiteFormat is a required value of the imported WebsiteFormat type, and
     * documentStyle optionally carries a font and colours.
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
       * Positional copy in constructor order; the five parameter types differ enough that a
       * reordering would not compile silently, except among the shared fields.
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
        // A missing pages becomes listOf(). websiteFormat is non-null with no fallback, and
        // documentStyle may be null.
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

        // websiteFormat has no default even though it comes after defaulted parameters, so callers
        // must pass it by name, for example WebsiteOutputSpec(d, websiteFormat = f).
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

    /**
     * Email output with only the shared fields; the "EMAIL" discriminator is its only
     * distinguishing feature.
     */
    data class EmailOutputSpec private constructor(
      @get:JsonProperty("destination")
      override val destination: Destination,
      @get:JsonProperty("pages")
      override val pages: List<Int>,
      @get:JsonProperty("takeJobSnapshot")
      override val takeJobSnapshot: Boolean?
    ) : OutputSpec(Type.EMAIL, destination, pages, takeJobSnapshot) {
      /**
       * Companion with the two factories; only fromJson replaces a null pages.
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
          takeJobSnapshot: Boolean?
        ) = EmailOutputSpec(destination, pages ?: emptyList(), takeJobSnapshot)

        /**
         * Defaults give empty pages and a null snapshot flag.
         */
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
     * XLSX output with only the shared fields, laid out like DocxOutputSpec.
     */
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
      /**
       * Positional copy of the three shared fields, which have distinct types.
       */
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
        // A null or absent pages becomes an empty list; the other two values pass through as read.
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

        // Only destination is required.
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
  }

  /**
   * Render settings for one export, separate from the output format. content, crops, mediaQuality,
   * mediaDpi and watermark are required. pages here is its own list, not linked in this code to
   * OutputSpec.pages. Nullable fields such as bleed, scaleFactor, renderWidth and
   * canvasRemovalSpec mean "not set".
   */
  @ConsistentCopyVisibility
  data class RenderSpec private constructor(
      @get:JsonProperty("content") val content: ExportContent,
      @get:JsonProperty("bleed") val bleed: BleedSpec?,
      @get:JsonProperty("crops") val crops: Boolean,
      @get:JsonProperty("mediaQuality") val mediaQuality: ExportMediaQuality,
      @get:JsonProperty("mediaDpi") val mediaDpi: Int,
      @get:JsonProperty("preferWatermarkedMedia") val preferWatermarkedMedia: Boolean,
      @get:JsonProperty("allowUrlDeniedMedia") val allowUrlDeniedMedia: Boolean,
      @get:JsonProperty("includePendingMedia") val includePendingMedia: Boolean,
      @get:JsonProperty("includeFailedMedia") val includeFailedMedia: Boolean,
      @get:JsonProperty("includePendingVideo") val includePendingVideo: Boolean,
      @get:JsonProperty("includeFailedVideo") val includeFailedVideo: Boolean,
      @get:JsonProperty("includePendingEmbeds") val includePendingEmbeds: Boolean,
      @get:JsonProperty("preventItemPageBreaks") val preventItemPageBreaks: Boolean,
      @get:JsonProperty("preventUnprintable") val preventUnprintable: Boolean,
      @get:JsonProperty("pages") val pages: List<Int>,
      @get:JsonProperty("watermark") val watermark: Boolean,
      @get:JsonProperty("scaleFactor") val scaleFactor: Double?,
      @get:JsonProperty("optOutOfAuthorMetadata") val optOutOfAuthorMetadata: Boolean,
      @get:JsonProperty("flattenedPdf") val flattenedPdf: Boolean,
      @get:JsonProperty("renderWidth") val renderWidth: Int?,
      @get:JsonProperty("renderHeight") val renderHeight: Int?,
      @get:JsonProperty("documentRenderRegion") val documentRenderRegion: DocumentRenderRegion?,
      @get:JsonProperty("optOutOfUpscaling") val optOutOfUpscaling: Boolean,
      @get:JsonProperty("preferLowerMediaQuality") val preferLowerMediaQuality: Boolean,
      @get:JsonProperty("splitSheetPages") val splitSheetPages: Boolean?,
      @get:JsonProperty("sectionsAsPages") val sectionsAsPages: Boolean?,
      @get:JsonProperty("canvasRemovalSpec") val canvasRemovalSpec: CanvasRemovalSpec?
  ) {
      // Forwards twenty-seven values to copy by position. Many neighbours are plain Boolean, such
      // as includePendingMedia through preventUnprintable, so a reordered argument compiles and
      // silently lands in another flag; the order must mirror the constructor exactly.
      @Suppress("unused")
      fun copySafe(
          content: ExportContent = this.content,
          bleed: BleedSpec? = this.bleed,
          crops: Boolean = this.crops,
          mediaQuality: ExportMediaQuality = this.mediaQuality,
          mediaDpi: Int = this.mediaDpi,
          preferWatermarkedMedia: Boolean = this.preferWatermarkedMedia,
          allowUrlDeniedMedia: Boolean = this.allowUrlDeniedMedia,
          includePendingMedia: Boolean = this.includePendingMedia,
          includeFailedMedia: Boolean = this.includeFailedMedia,
          includePendingVideo: Boolean = this.includePendingVideo,
          includeFailedVideo: Boolean = this.includeFailedVideo,
          includePendingEmbeds: Boolean = this.includePendingEmbeds,
          preventItemPageBreaks: Boolean = this.preventItemPageBreaks,
          preventUnprintable: Boolean = this.preventUnprintable,
          pages: List<Int> = this.pages,
          watermark: Boolean = this.watermark,
          scaleFactor: Double? = this.scaleFactor,
          optOutOfAuthorMetadata: Boolean = this.optOutOfAuthorMetadata,
          flattenedPdf: Boolean = this.flattenedPdf,
          renderWidth: Int? = this.renderWidth,
          renderHeight: Int? = this.renderHeight,
          documentRenderRegion: DocumentRenderRegion? = this.documentRenderRegion,
          optOutOfUpscaling: Boolean = this.optOutOfUpscaling,
          preferLowerMediaQuality: Boolean = this.preferLowerMediaQuality,
          splitSheetPages: Boolean? = this.splitSheetPages,
          sectionsAsPages: Boolean? = this.sectionsAsPages,
          canvasRemovalSpec: CanvasRemovalSpec? = this.canvasRemovalSpec
      ): RenderSpec = copy(
          content,
          bleed,
          crops,
          mediaQuality,
          mediaDpi,
          preferWatermarkedMedia,
          allowUrlDeniedMedia,
          includePendingMedia,
          includeFailedMedia,
          includePendingVideo,
          includeFailedVideo,
          includePendingEmbeds,
          preventItemPageBreaks,
          preventUnprintable,
          pages,
          watermark,
          scaleFactor,
          optOutOfAuthorMetadata,
          flattenedPdf,
          renderWidth,
          renderHeight,
          documentRenderRegion,
          optOutOfUpscaling,
          preferLowerMediaQuality,
          splitSheetPages,
          sectionsAsPages,
          canvasRemovalSpec
      )

      companion object {
          // preferWatermarkedMedia defaults to true, while every other Boolean with a default
          // defaults to false. content, crops, mediaQuality, mediaDpi and watermark have no
          // default, so a minimal call names those five.
          operator fun invoke(
              content: ExportContent,
              bleed: BleedSpec? = null,
              crops: Boolean,
              mediaQuality: ExportMediaQuality,
              mediaDpi: Int,
              preferWatermarkedMedia: Boolean = true,
              allowUrlDeniedMedia: Boolean = false,
              includePendingMedia: Boolean = false,
              includeFailedMedia: Boolean = false,
              includePendingVideo: Boolean = false,
              includeFailedVideo: Boolean = false,
              includePendingEmbeds: Boolean = false,
              preventItemPageBreaks: Boolean = false,
              preventUnprintable: Boolean = false,
              pages: List<Int> = emptyList(),
              watermark: Boolean,
              scaleFactor: Double? = null,
              optOutOfAuthorMetadata: Boolean = false,
              flattenedPdf: Boolean = false,
              renderWidth: Int? = null,
              renderHeight: Int? = null,
              documentRenderRegion: DocumentRenderRegion? = null,
              optOutOfUpscaling: Boolean = false,
              preferLowerMediaQuality: Boolean = false,
              splitSheetPages: Boolean? = null,
              sectionsAsPages: Boolean? = null,
              canvasRemovalSpec: CanvasRemovalSpec? = null
          ): RenderSpec = RenderSpec(
              content,
              bleed,
              crops,
              mediaQuality,
              mediaDpi,
              preferWatermarkedMedia,
              allowUrlDeniedMedia,
              includePendingMedia,
              includeFailedMedia,
              includePendingVideo,
              includeFailedVideo,
              includePendingEmbeds,
              preventItemPageBreaks,
              preventUnprintable,
              pages,
              watermark,
              scaleFactor,
              optOutOfAuthorMetadata,
              flattenedPdf,
              renderWidth,
              renderHeight,
              documentRenderRegion,
              optOutOfUpscaling,
              preferLowerMediaQuality,
              splitSheetPages,
              sectionsAsPages,
              canvasRemovalSpec
          )

          // Jackson entry point. Only pages gets a fallback, an empty list. Every non-null
          // Boolean, including preferWatermarkedMedia, must come from the JSON, so invoke's
          // default of true does not apply to data read here.
          @JvmStatic
          @JsonCreator
          fun fromJson(
              @JsonProperty("content") content: ExportContent,
              @JsonProperty("bleed") bleed: BleedSpec?,
              @JsonProperty("crops") crops: Boolean,
              @JsonProperty("mediaQuality") mediaQuality: ExportMediaQuality,
              @JsonProperty("mediaDpi") mediaDpi: Int,
              @JsonProperty("preferWatermarkedMedia") preferWatermarkedMedia: Boolean,
              @JsonProperty("allowUrlDeniedMedia") allowUrlDeniedMedia: Boolean,
              @JsonProperty("includePendingMedia") includePendingMedia: Boolean,
              @JsonProperty("includeFailedMedia") includeFailedMedia: Boolean,
              @JsonProperty("includePendingVideo") includePendingVideo: Boolean,
              @JsonProperty("includeFailedVideo") includeFailedVideo: Boolean,
              @JsonProperty("includePendingEmbeds") includePendingEmbeds: Boolean,
              @JsonProperty("preventItemPageBreaks") preventItemPageBreaks: Boolean,
              @JsonProperty("preventUnprintable") preventUnprintable: Boolean,
              @JsonProperty("pages") pages: List<Int>?,
              @JsonProperty("watermark") watermark: Boolean,
              @JsonProperty("scaleFactor") scaleFactor: Double?,
              @JsonProperty("optOutOfAuthorMetadata") optOutOfAuthorMetadata: Boolean,
              @JsonProperty("flattenedPdf") flattenedPdf: Boolean,
              @JsonProperty("renderWidth") renderWidth: Int?,
              @JsonProperty("renderHeight") renderHeight: Int?,
              @JsonProperty("documentRenderRegion") documentRenderRegion: DocumentRenderRegion?,
              @JsonProperty("optOutOfUpscaling") optOutOfUpscaling: Boolean,
              @JsonProperty("preferLowerMediaQuality") preferLowerMediaQuality: Boolean,
              @JsonProperty("splitSheetPages") splitSheetPages: Boolean?,
              @JsonProperty("sectionsAsPages") sectionsAsPages: Boolean?,
              @JsonProperty("canvasRemovalSpec") canvasRemovalSpec: CanvasRemovalSpec?
          ): RenderSpec = RenderSpec(
              content,
              bleed,
              crops,
              mediaQuality,
              mediaDpi,
              preferWatermarkedMedia,
              allowUrlDeniedMedia,
              includePendingMedia,
              includeFailedMedia,
              includePendingVideo,
              includeFailedVideo,
              includePendingEmbeds,
              preventItemPageBreaks,
              preventUnprintable,
              pages ?: emptyList(),
              watermark,
              scaleFactor,
              optOutOfAuthorMetadata,
              flattenedPdf,
              renderWidth,
              renderHeight,
              documentRenderRegion,
              optOutOfUpscaling,
              preferLowerMediaQuality,
              splitSheetPages,
              sectionsAsPages,
              canvasRemovalSpec
          )
      }
  }

  /**
   * Two named region kinds; the discriminator strings match the Type constant names.
   */
  @Suppress("ClassName", "unused")
  @JsonSubTypes(
          JsonSubTypes.Type(
                  name = "FIXED_RENDER_REGION", value = ExportV2Proto.DocumentRenderRegion.FixedRenderRegion::class),
          JsonSubTypes.Type(
                  name = "RESPONSIVE_RENDER_REGION",
                  value = ExportV2Proto.DocumentRenderRegion.ResponsiveRenderRegion::class)
  )
  /**
   * Sealed region choice read from the "type" property. A when over it covers FixedRenderRegion
   * and ResponsiveRenderRegion.
   */
  @JsonTypeInfo(include = JsonTypeInfo.As.PROPERTY, property = "type", use = JsonTypeInfo.Id.NAME)
  sealed class DocumentRenderRegion(
          @field:JsonIgnore
          val type: Type
  ) {
      /**
       * One constant per subclass, each set through that subclass's super call.
       */
      enum class Type {
          FIXED_RENDER_REGION,
          RESPONSIVE_RENDER_REGION
      }

      /**
       * A region given by four Int values: left, top, width and height. The class applies no range
       * or sign check, so zero or negative sizes are stored as given.
       */
      data class FixedRenderRegion private constructor(
              @get:JsonProperty("left")
              val left: Int,
              @get:JsonProperty("top")
              val top: Int,
              @get:JsonProperty("width")
              val width: Int,
              @get:JsonProperty("height")
              val height: Int):
              ExportV2Proto.DocumentRenderRegion(Type.FIXED_RENDER_REGION) {

          /**
           * Positional copy; all four parameters are Int, so the order left, top, width, height
           * must match the constructor or values swap silently.
           */
          fun copySafe(
                  left: Int = this.left,
                  top: Int = this.top,
                  width: Int = this.width,
                  height: Int = this.height
          ): FixedRenderRegion = copy(left, top, width, height)

          companion object {
              // Builds the region from four required ints in the same order as the constructor.
              @JvmStatic
              @JsonCreator
              fun fromJson(
                      @JsonProperty("left") left: Int,
                      @JsonProperty("top") top: Int,
                      @JsonProperty("width") width: Int,
                      @JsonProperty("height") height: Int
              ): FixedRenderRegion = FixedRenderRegion(left, top, width, height)

              // Kotlin factory with no defaults; all four values are required.
              operator fun invoke(left: Int, top: Int, width: Int, height: Int): FixedRenderRegion =
                      FixedRenderRegion(left, top, width, height)
          }
      }

      /**
       * A region described by a center reference and a height in place of a fixed box. The center
       * is itself polymorphic and read through RenderRegionCenter's own discriminator.
       */
      data class ResponsiveRenderRegion private constructor(
              @get:JsonProperty("center")
              val center: ExportV2Proto.RenderRegionCenter,
              @get:JsonProperty("height")
              val height: Int): ExportV2Proto.DocumentRenderRegion(Type.RESPONSIVE_RENDER_REGION) {

          /**
           * Positional copy of center and height; the types differ, so a swap would not compile.
           */
          fun copySafe(
                  center: ExportV2Proto.RenderRegionCenter = this.center,
                  height: Int = this.height
          ): ResponsiveRenderRegion = copy(center, height)

          companion object {
              // Both center and height are required non-null values.
              @JvmStatic
              @JsonCreator
              fun fromJson(
                      @JsonProperty("center") center: ExportV2Proto.RenderRegionCenter,
                      @JsonProperty("height") height: Int
              ): ResponsiveRenderRegion = ResponsiveRenderRegion(center, height)

              // Kotlin factory; both values are required.
              operator fun invoke(center: ExportV2Proto.RenderRegionCenter, height: Int): ResponsiveRenderRegion =
                      ResponsiveRenderRegion(center, height)
          }
      }
  }

  /**
   * The desired media quality for the exported assets.
   */
  enum class ExportMediaQuality {
          /**
           * High quality for generated media assets such as images.
           */
      PRINT,
          /**
           * Screen media quality for generated media assets.
           */
      SCREEN,
  }

  /**
   * The desired ICC color profile for the generated rasterized content.
   */
  enum class IccProfile {
          /**
           * Convert to GRACoL 2006 Coated1 v2.
           */
      GRACOL2006_COATED1V2,
          /**
           * Convert to GRACoL 2013 (CRPC6).
           */
      GRACOL2013_CRPC6,
          /**
           * Convert to sRGB IEC61966-2.1.
           */
      SRGB_IEC61966_2_1,
  }

  /**
   * The desired optimization strategy for the image encoding.
   */
  enum class PngOptimizationStrategy {
          /**
           * Use lossless compression
           */
      LOSSLESS,
          /**
           * Allow lossy compression
           */
      LOSSY,
  }

  /**
   * Discriminator names "A" and "B" map to CommentCenter and MentionCenter.
   */
  @JsonSubTypes(
    JsonSubTypes.Type(name = "A", value = RenderRegionCenter.CommentCenter::class),
    JsonSubTypes.Type(name = "B", value = RenderRegionCenter.MentionCenter::class)
  )
  /**
   * The discriminator property is named "A?", not "type", so JSON for a center carries "A?" next
   * to the fields named "A" and "B". For example, {"A?":"B","A":"u","B":"b"} reads as a
   * MentionCenter with user "u" and brand "b".
   */
  @JsonTypeInfo(include = JsonTypeInfo.As.PROPERTY, property = "A?", use = JsonTypeInfo.Id.NAME)
  sealed class RenderRegionCenter(
    @field:JsonIgnore
    val type: Type
  ) {
      /**
       * One constant per center kind; the JSON uses "A" and "B" for them, not these names.
       */
      enum class Type {

          COMMENT_CENTER,

          MENTION_CENTER
      }
      /**
       * A center identified by a single id string, written under the JSON key "A".
       */
      @ConsistentCopyVisibility
      data class CommentCenter private constructor(
        /**
         * The id of the comment to find the center of.
         */
        @get:JsonProperty("A")
        val commentId: String
      ) : RenderRegionCenter(Type.COMMENT_CENTER) {

          /**
           * Single-field copy; with no argument it returns an equal instance.
           */
          fun copySafe(commentId: String = this.commentId): CommentCenter = copy(commentId)

          companion object {
              // Reads the id from key "A"; it is non-null and has no fallback.
              @JsonCreator
              @JvmStatic
              fun fromJson(@JsonProperty("A") commentId: String): CommentCenter {
                  return CommentCenter(commentId)
              }

              // Kotlin factory taking the id directly.
              operator fun invoke(commentId: String): CommentCenter = CommentCenter(commentId)
          }
      }
      /**
       * A center identified by two strings, user under key "A" and brand under key "B".
       */
      @ConsistentCopyVisibility
      data class MentionCenter private constructor(
        /**
         * The mentioned user
         */
        @get:JsonProperty("A")
        val user: String,
        /**
         * The brand of the mentioned user
         */
        @get:JsonProperty("B")
        val brand: String
      ) : RenderRegionCenter(Type.MENTION_CENTER) {

          /**
           * Positional copy; both fields are String, so the order user, brand must be kept or the
           * values swap silently.
           */
          fun copySafe(user: String = this.user, brand: String = this.brand): MentionCenter =
                  copy(user, brand)

          companion object {
              // Both keys "A" and "B" are required non-null strings.
              @JsonCreator
              @JvmStatic
              fun fromJson(@JsonProperty("A") user: String, @JsonProperty("B")
                      brand: String): MentionCenter {
                  return MentionCenter(user, brand)
              }

              // Kotlin factory; user comes first and brand second, with no defaults.
              operator fun invoke(user: String, brand: String): MentionCenter =
                      MentionCenter(user, brand)
          }
      }
  }

  /**
   * Bleed settings of an export.
   */
  public data class BleedSpec
  /**
   * @param bleedMicrons The size of the bleed, in microns.
   * @param resizeBleedBackground Whether the background is resized into the bleed.
   */
  private constructor(
      @get:JsonProperty("bleedMicrons")
      public val bleedMicrons: Int?,
      @get:JsonProperty("resizeBleedBackground")
      public val resizeBleedBackground: Boolean
  ) {
      // Named-argument copy; unset arguments keep the current values.
      @Suppress("NAME_SHADOWING")
      public fun copySafe(
          bleedMicrons: Int? = this.bleedMicrons,
          resizeBleedBackground: Boolean = this.resizeBleedBackground
      ): BleedSpec = copy(
          bleedMicrons = bleedMicrons,
          resizeBleedBackground = resizeBleedBackground)

      public companion object {
          // bleedMicrons may be null, and resizeBleedBackground is a non-null Boolean with no
          // fallback here.
          @JvmStatic
          @JsonCreator
          public fun fromJson(
              @JsonProperty("bleedMicrons")
              bleedMicrons: Int?,
              @JsonProperty("resizeBleedBackground")
              resizeBleedBackground: Boolean
          ): BleedSpec = BleedSpec(
              bleedMicrons = bleedMicrons,
              resizeBleedBackground = resizeBleedBackground)

          // bleedMicrons defaults to null and resizeBleedBackground is required, so
          // BleedSpec(resizeBleedBackground = false) is a complete call.
          public operator fun invoke(
              bleedMicrons: Int? = null,
              resizeBleedBackground: Boolean
          ): BleedSpec = BleedSpec(
              bleedMicrons = bleedMicrons,
              resizeBleedBackground = resizeBleedBackground)
      }
  }

  @JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "A?")
  @JsonSubTypes(
      JsonSubTypes.Type(
          value = CanvasRemovalSpec.AllPagesCanvasRemoval::class,
          name = "A"
      ),
      JsonSubTypes.Type(
          value = CanvasRemovalSpec.IndividualPagesCanvasRemoval::class,
          name = "B"
      ),
      JsonSubTypes.Type(
          value = CanvasRemovalSpec.ContextualCanvasRemoval::class,
          name = "C"
      )
  )
  /**
   * Canvas removal settings of an export.
   */
  sealed class CanvasRemovalSpec(@JsonIgnore public val removalType: RemovalType) {
      /**
       * Which pages the canvas is removed from.
       */
      public enum class RemovalType {
          /**
           * The three constants match the subclasses AllPagesCanvasRemoval,
           * IndividualPagesCanvasRemoval and ContextualCanvasRemoval; each is set through that
           * subclass's super call.
           */
          REMOVE_ALL,
          REMOVE_PAGES,
          REMOVE_CONTEXTUAL
      }

      /**
       * Removes the canvas from all pages.
       */
      public object AllPagesCanvasRemoval : CanvasRemovalSpec(RemovalType.REMOVE_ALL)

      /**
       * Removes the canvas from the given pages.
       */
      public data class IndividualPagesCanvasRemoval
      /**
       * @param pageNumbers The pages to remove the canvas from.
       */
      private constructor(
          @get:JsonProperty("A")
          public val pageNumbers: List<Int>
      ) : CanvasRemovalSpec(RemovalType.REMOVE_PAGES) {
          // Replaces the page list; with no argument it returns an equal instance.
          @Suppress("NAME_SHADOWING")
          public fun copySafe(pageNumbers: List<Int> = this.pageNumbers): IndividualPagesCanvasRemoval
                  = copy(
              pageNumbers = pageNumbers)

          public companion object {
              // A null or missing "A" becomes an empty list, so pageNumbers is never null in
              // memory.
              @JvmStatic
              @JsonCreator
              public fun fromJson(
                  @JsonProperty("A")
                  pageNumbers: List<Int>?
              ): IndividualPagesCanvasRemoval = IndividualPagesCanvasRemoval(
                  pageNumbers = pageNumbers ?: listOf())

              // Defaults to an empty list, matching the JSON fallback.
              public operator fun invoke(pageNumbers: List<Int> = listOf()): IndividualPagesCanvasRemoval
                      = IndividualPagesCanvasRemoval(
                  pageNumbers = pageNumbers)
          }
      }

      /**
       * Removes the canvas depending on the context.
       */
      public object ContextualCanvasRemoval : CanvasRemovalSpec(RemovalType.REMOVE_CONTEXTUAL)
  }

  /**
   * Optional style values: primaryFont under key "A", primaryColor under "B" and secondaryColor
   * under "C". All three are nullable strings that this class stores without parsing.
   */
  data class DocumentStyle private constructor(
          @get:JsonProperty("A")
          val primaryFont: String?,
          @get:JsonProperty("B")
          val primaryColor: String?,
          @get:JsonProperty("C")
          val secondaryColor: String?
  ) {
      /**
       * Positional copy; the three parameters are all String?, so their order must match the
       * constructor or the font and colours swap silently.
       */
      fun copySafe(
              primaryFont: String? = this.primaryFont,
              primaryColor: String? = this.primaryColor,
              secondaryColor: String? = this.secondaryColor
      ): ExportV2Proto.DocumentStyle = copy(primaryFont, primaryColor, secondaryColor)

      companion object {
          // Each key may be absent, leaving that field null; no fallback is applied.
          @JvmStatic
          @JsonCreator
          fun fromJson(
                  @JsonProperty("A") primaryFont: String?,
                  @JsonProperty("B") primaryColor: String?,
                  @JsonProperty("C") secondaryColor: String?
          ): ExportV2Proto.DocumentStyle = ExportV2Proto.DocumentStyle(primaryFont, primaryColor, secondaryColor)

          // All three values default to null, so DocumentStyle() is a valid, entirely empty style.
          operator fun invoke(
                  primaryFont: String? = null,
                  primaryColor: String? = null,
                  secondaryColor: String? = null
          ): ExportV2Proto.DocumentStyle = ExportV2Proto.DocumentStyle(primaryFont, primaryColor, secondaryColor)
      }
  }

  /**
   * Only one content kind is mapped, so a "type" other than "DOCUMENT_REFERENCE" has no subclass
   * to go to.
   */
  @Suppress("ClassName", "unused")
  @JsonSubTypes(
          JsonSubTypes.Type(name = "DOCUMENT_REFERENCE", value = ExportV2Proto.ExportContent.DocumentReferenceExportContent::class)
  )
  /**
   * Sealed content family read from the "type" property. Its only subclass is
   * DocumentReferenceExportContent.
   */
  @JsonTypeInfo(include = JsonTypeInfo.As.PROPERTY, property = "type", use = JsonTypeInfo.Id.NAME)
  sealed class ExportContent(
          @field:JsonIgnore
          val type: Type
  ) {
      /**
       * The single constant matches the single subclass and its discriminator name.
       */
      enum class Type {
          DOCUMENT_REFERENCE,
      }

      /**
       * Refers to a stored document by id and version, with an optional revision and extension and
       * a prefetch flag.
       */
      data class DocumentReferenceExportContent private constructor(
              @get:JsonProperty("id")
              val id: String,
              @get:JsonProperty("version")
              val version: Int,
              @get:JsonProperty("revision")
              val revision: Int?,
              @get:JsonProperty("prefetch")
              val prefetch: Boolean,
              @get:JsonProperty("extension")
              val extension: String?) : ExportV2Proto.ExportContent(Type.DOCUMENT_REFERENCE) {

          /**
           * Positional copy; revision and version are both Int-based, so their positions must
           * follow the constructor.
           */
          fun copySafe(
                  id: String = this.id,
                  version: Int = this.version,
                  revision: Int? = this.revision,
                  prefetch: Boolean = this.prefetch,
                  extension: String? = this.extension
          ): DocumentReferenceExportContent = copy(id, version, revision, prefetch, extension)

          // The extension is not part of the string form.
          override fun toString(): String = StringBuilder(DocumentReferenceExportContent::class.java.simpleName)
                  .append("{")
                  .append("id=").append(id).append(", ")
                  .append("version=$version").append(", ")
                  .append("revision=$revision").append(", ")
                  .append("prefetch=$prefetch").append("}")
                  .toString()

          /**
           * Companion with the Jackson creator and the Kotlin factory for document references.
           */
          companion object {
              // id, version and prefetch are non-null with no fallback; revision and extension may
              // be null.
              @JvmStatic
              @JsonCreator
              fun fromJson(
                      @JsonProperty("id") id: String,
                      @JsonProperty("version") version: Int,
                      @JsonProperty("revision") revision: Int?,
                      @JsonProperty("prefetch") prefetch: Boolean,
                      @JsonProperty("extension") extension: String?
              ): DocumentReferenceExportContent =
                      DocumentReferenceExportContent(id, version, revision, prefetch, extension)

              // revision and extension default to null, so only id, version and prefetch must be
              // given, for example (id = "d", version = 3, prefetch = false).
              operator fun invoke(
                      id: String,
                      version: Int,
                      revision: Int? = null,
                      prefetch: Boolean,
                      extension: String? = null
              ): DocumentReferenceExportContent =
                      DocumentReferenceExportContent(id, version, revision, prefetch, extension)
          }
      }
  }

  /**
   * Audio settings of an export.
   */
  public data class Audio
  /**
   * @param channels The number of audio channels.
   * @param sampleRateHz The sample rate in Hz.
   */
  private constructor(
      @get:JsonProperty("channels")
      public val channels: Int?,
      @get:JsonProperty("sampleRateHz")
      public val sampleRateHz: Int?
  ) {
      // Named-argument copy of the two optional audio values.
      @Suppress("NAME_SHADOWING")
      public fun copySafe(
          channels: Int? = this.channels,
          sampleRateHz: Int? = this.sampleRateHz
      ): Audio = copy(
          channels = channels,
          sampleRateHz = sampleRateHz)

      public companion object {
          // Both values are nullable and stored as read, so an empty JSON object gives an Audio
          // with both fields null.
          @JvmStatic
          @JsonCreator
          public fun fromJson(
              @JsonProperty("channels")
              channels: Int?,
              @JsonProperty("sampleRateHz")
              sampleRateHz: Int?
          ): Audio = Audio(
              channels = channels,
              sampleRateHz = sampleRateHz)

          // Both values default to null, so Audio() yields an instance with no channel count or
          // sample rate.
          public operator fun invoke(
              channels: Int? = null,
              sampleRateHz: Int? = null
          ): Audio = Audio(
              channels = channels,
              sampleRateHz = sampleRateHz)
      }
  }
}
