/*
 * Defines the JSON messages for local export: a Nve document support check, export capability and
 * media type queries, the export request itself, and payload-free cancel and query markers. All of
 * them are nested in one sealed class. Each data class hides its constructor and is built in one
 * of two ways: a companion invoke that uses Kotlin defaults, or a Jackson @JsonCreator fromJson
 * that maps short keys and turns absent lists into empty ones. Serialization goes back out through
 * @get:JsonProperty on the getters, so each key must match between a getter and its creator
 * parameter. The two response hierarchies carry a Jackson type discriminator plus an ignored Type
 * enum, and copySafe gives a public way to derive a changed instance.
 */
package com.lorretor.crossplatform.publish.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo
import com.lorretor.document.dto.DocumentBaseProto.AudioFilesProto
import com.lorretor.document.dto.DocumentBaseProto.DocumentContentSummaryProto
import com.lorretor.document.dto.DocumentBaseProto.MediaFilesProto
import com.lorretor.document.dto.DocumentBaseProto.VideoFilesProto
import com.lorretor.document.dto.DocumentFontsProto.FontFilesProto
import com.lorretor.export.dto.ExportV2Proto.OutputSpec
import com.lorretor.export.dto.ExportV2Proto.RenderSpec

/**
 * Acts only as a namespace: it declares no members of its own, and none of the nested types
 * extends it, so outside code refers to them as LocalExportProto.X.
 */
sealed class LocalExportProto {
  /**
   * Singleton with no properties, so the message carries nothing beyond which object it is.
   */
  object CancelAllVideoExportsRequest

  /**
   * Also has no properties; its identity alone is the reply.
   */
  object CancelAllVideoExportsResponse

  /**
   * Field-less query marker, answered by GetExportCapabilitiesResponse.
   */
  object GetExportCapabilitiesRequest

  /**
   * Holds the document content as one string under key A and a check mode under key B. Both are
   * non-null public parameters of fromJson, so an absent or null value fails Kotlin's parameter
   * null check instead of getting a default.
   */
  data class CheckNveDocumentSupportRequest private constructor(
    @get:JsonProperty("A")
    val documentContentBlob: String,
    @get:JsonProperty("B")
    val mode: NveDocumentSupportCheckMode
  ) {
    /**
     * Forwards to copy by position, so the argument order must stay that of the constructor. Each
     * default is the current value, so copySafe(mode = m) changes only the mode.
     */
    fun copySafe(
      documentContentBlob: String = this.documentContentBlob,
      mode: NveDocumentSupportCheckMode = this.mode
    ): CheckNveDocumentSupportRequest = copy(documentContentBlob, mode)

    companion object {
      @JvmStatic
      @JsonCreator
      fun fromJson(
        @JsonProperty("A") documentContentBlob: String,
        @JsonProperty("B") mode: NveDocumentSupportCheckMode
      ): CheckNveDocumentSupportRequest = CheckNveDocumentSupportRequest(documentContentBlob, mode)

      // Lets callers outside the class write CheckNveDocumentSupportRequest(blob, mode) even
      // though the constructor is private, because that call resolves to this operator.
      operator fun invoke(
        documentContentBlob: String,
        mode: NveDocumentSupportCheckMode
      ): CheckNveDocumentSupportRequest = CheckNveDocumentSupportRequest(documentContentBlob, mode)
    }
  }

  /**
   * Jackson writes and reads the variant under a property named "A?", with "A" for the success
   * variant and "B" for the error variant. Renaming either name stops messages already in that
   * form from being read.
   */
  @JsonTypeInfo(include = JsonTypeInfo.As.PROPERTY, use = JsonTypeInfo.Id.NAME, property = "A?")
  @JsonSubTypes(
      JsonSubTypes.Type(name = "A", value = CheckNveDocumentSupportResponse.CheckNveDocumentSupportResponseSuccess::class),
      JsonSubTypes.Type(name = "B", value = CheckNveDocumentSupportResponse.CheckNveDocumentSupportResponseError::class)
  )
  /**
   * A closed set of two results. Each subclass passes a fixed Type, so type == Type.ERROR holds
   * exactly when the instance is the error variant.
   */
  sealed class CheckNveDocumentSupportResponse(
    /**
     * Allows checking the message type without needing to pattern-match the concrete type
     */
    @JsonIgnore
    val type: Type
  ) {
    /**
     * Error variant whose only payload is the message under key D. fromJson takes the message as a
     * non-null parameter.
     */
    data class CheckNveDocumentSupportResponseError private constructor(
      @get:JsonProperty("D")
      val errorMessage: String
    ) : CheckNveDocumentSupportResponse(type = Type.ERROR) {
      /**
       * Forwards to copy. The default keeps the current message, so copySafe() returns an equal
       * instance.
       */
      fun copySafe(
        errorMessage: String = this.errorMessage
      ): CheckNveDocumentSupportResponseError = copy(errorMessage)

      companion object {
        @JvmStatic
        @JsonCreator
        fun fromJson(
          @JsonProperty("D") errorMessage: String
        ): CheckNveDocumentSupportResponseError = CheckNveDocumentSupportResponseError(errorMessage)

        operator fun invoke(
          errorMessage: String
        ): CheckNveDocumentSupportResponseError = CheckNveDocumentSupportResponseError(errorMessage)
      }
    }

    /**
     * Success variant. supported is always present, while the four feature lists are non-null here
     * but may be missing on the wire. Keys do not follow field order (supportedFeatures is E,
     * unsupportedFeatures is B), so match getters and fromJson parameters by key, not by position.
     */
    data class CheckNveDocumentSupportResponseSuccess private constructor(
      @get:JsonProperty("A")
      val supported: Boolean,
      @get:JsonProperty("E")
      val supportedFeatures: List<String>,
      @get:JsonProperty("B")
      val unsupportedFeatures: List<String>,
      @get:JsonProperty("C")
      val partiallySupportedFeatures: List<String>,
      @get:JsonProperty("F")
      val strictBlockingPartialFeatures: List<String>
    ) : CheckNveDocumentSupportResponse(type = Type.SUCCESS) {
      /**
       * Forwards to copy by position. Four of the five parameters are List<String>, so reordering
       * the constructor without updating this call would silently swap lists instead of failing to
       * compile.
       */
      fun copySafe(
        supported: Boolean = this.supported,
        supportedFeatures: List<String> = this.supportedFeatures,
        unsupportedFeatures: List<String> = this.unsupportedFeatures,
        partiallySupportedFeatures: List<String> = this.partiallySupportedFeatures,
        strictBlockingPartialFeatures: List<String> = this.strictBlockingPartialFeatures
      ): CheckNveDocumentSupportResponseSuccess = copy(
          supported,
          supportedFeatures,
          unsupportedFeatures,
          partiallySupportedFeatures,
          strictBlockingPartialFeatures
      )

      companion object {
        // Jackson entry point: each absent or null list becomes an empty list, so readers of the
        // result never see a null list. Example: a body with "A": true and "B": ["x"] yields
        // supported true, unsupportedFeatures [x] and the other three lists empty.
        @JvmStatic
        @JsonCreator
        fun fromJson(
          @JsonProperty("A") supported: Boolean,
          @JsonProperty("E") supportedFeatures: List<String>?,
          @JsonProperty("B") unsupportedFeatures: List<String>?,
          @JsonProperty("C") partiallySupportedFeatures: List<String>?,
          @JsonProperty("F") strictBlockingPartialFeatures: List<String>?
        ): CheckNveDocumentSupportResponseSuccess = CheckNveDocumentSupportResponseSuccess(
            supported,
            supportedFeatures ?: listOf(),
            unsupportedFeatures ?: listOf(),
            partiallySupportedFeatures ?: listOf(),
            strictBlockingPartialFeatures ?: listOf()
        )

        // Kotlin builder with the same empty-list fallbacks expressed as defaults. For example,
        // CheckNveDocumentSupportResponseSuccess(false) gives supported false with all four lists
        // empty.
        operator fun invoke(
          supported: Boolean,
          supportedFeatures: List<String> = listOf(),
          unsupportedFeatures: List<String> = listOf(),
          partiallySupportedFeatures: List<String> = listOf(),
          strictBlockingPartialFeatures: List<String> = listOf()
        ): CheckNveDocumentSupportResponseSuccess = CheckNveDocumentSupportResponseSuccess(
            supported,
            supportedFeatures,
            unsupportedFeatures,
            partiallySupportedFeatures,
            strictBlockingPartialFeatures
        )
      }
    }

    /**
     * Mirrors the two subclasses one to one. A new subclass needs both a constant here and a
     * JsonSubTypes entry above.
     */
    enum class Type {
      SUCCESS, ERROR;
    }
  }


data class GetExportCapabilitiesResponse private constructor(
    /** Returns whether audio is supported */
    @get:JsonProperty("A")
    val audio: Boolean,

    /** Returns whether hosted video is supported */
    @get:JsonProperty("B")
    val hostedVideo: Boolean,

    /** Returns whether scene rendering is supported */
    @get:JsonProperty("D")
    val sceneRendering: Boolean,

    /** Returns whether multi-scene rendering is supported */
    @get:JsonProperty("G")
    val multiSceneRendering: Boolean,

    /** Returns whether area export is supported */
    @get:JsonProperty("E")
    val areaExportCap: Boolean,

    /** Returns whether video as separate pages is supported */
    @get:JsonProperty("F")
    val videoAsSeparatePages: Boolean,

    /** Returns whether native video engine is supported */
    @get:JsonProperty("H")
    val nativeVideoEngine: Boolean?,

    /** Returns whether AI-generated media tagging is supported */
    @get:JsonProperty("I")
    val aiGeneratedMediaTagging: Boolean?
) {
  companion object {
    /**
     * Only audio and hostedVideo must be given. The four other Boolean flags default to false and
     * the two nullable ones to null. Example: invoke(audio = true, hostedVideo = false) reports
     * audio only, with nativeVideoEngine and aiGeneratedMediaTagging left null.
     */
    operator fun invoke(
      audio: Boolean,
      hostedVideo: Boolean,
      sceneRendering: Boolean = false,
      multiSceneRendering: Boolean = false,
      areaExportCap: Boolean = false,
      videoAsSeparatePages: Boolean = false,
      nativeVideoEngine: Boolean? = null,
      aiGeneratedMediaTagging: Boolean? = null
    ): GetExportCapabilitiesResponse = GetExportCapabilitiesResponse(
        audio = audio,
        hostedVideo = hostedVideo,
        sceneRendering = sceneRendering,
        multiSceneRendering = multiSceneRendering,
        areaExportCap = areaExportCap,
        videoAsSeparatePages = videoAsSeparatePages,
        nativeVideoEngine = nativeVideoEngine,
        aiGeneratedMediaTagging = aiGeneratedMediaTagging
    )

    @JsonCreator
    @JvmStatic
    fun fromJson(
      @JsonProperty("A") audio: Boolean,
      @JsonProperty("B") hostedVideo: Boolean,
      @JsonProperty("D") sceneRendering: Boolean,
      @JsonProperty("G") multiSceneRendering: Boolean,
      @JsonProperty("E") areaExportCap: Boolean,
      @JsonProperty("F") videoAsSeparatePages: Boolean,
      @JsonProperty("H") nativeVideoEngine: Boolean?,
      @JsonProperty("I") aiGeneratedMediaTagging: Boolean?
    ): GetExportCapabilitiesResponse = GetExportCapabilitiesResponse(
        audio = audio,
        hostedVideo = hostedVideo,
        sceneRendering = sceneRendering,
        multiSceneRendering = multiSceneRendering,
        areaExportCap = areaExportCap,
        videoAsSeparatePages = videoAsSeparatePages,
        nativeVideoEngine = nativeVideoEngine,
        aiGeneratedMediaTagging = aiGeneratedMediaTagging
    )
  }

  /**
   * Passes named arguments, so unlike the positional copySafe calls elsewhere the parameter order
   * here cannot swap values. The labelled-this defaults take each current value.
   */
  fun copySafe(
    audio: Boolean = this@GetExportCapabilitiesResponse.audio,
    hostedVideo: Boolean = this@GetExportCapabilitiesResponse.hostedVideo,
    sceneRendering: Boolean = this@GetExportCapabilitiesResponse.sceneRendering,
    multiSceneRendering: Boolean = this@GetExportCapabilitiesResponse.multiSceneRendering,
    areaExportCap: Boolean = this@GetExportCapabilitiesResponse.areaExportCap,
    videoAsSeparatePages: Boolean = this@GetExportCapabilitiesResponse.videoAsSeparatePages,
    nativeVideoEngine: Boolean? = this@GetExportCapabilitiesResponse.nativeVideoEngine,
    aiGeneratedMediaTagging: Boolean? = this@GetExportCapabilitiesResponse.aiGeneratedMediaTagging
  ): GetExportCapabilitiesResponse = copy(
      audio = audio,
      hostedVideo = hostedVideo,
      sceneRendering = sceneRendering,
      multiSceneRendering = multiSceneRendering,
      areaExportCap = areaExportCap,
      videoAsSeparatePages = videoAsSeparatePages,
      nativeVideoEngine = nativeVideoEngine,
      aiGeneratedMediaTagging = aiGeneratedMediaTagging
  )
}

/**
 * Field-less query marker, answered by GetSupportedMediaTypesResult.
 */
object GetSupportedMediaTypesRequest

/**
 * Unlike the other messages, this one uses the full key supportedMediaTypes rather than a single
 * letter. Each media type is written and read by its enum constant name.
 */
data class GetSupportedMediaTypesResult private constructor(
    @get:JsonProperty("supportedMediaTypes")
    val supportedMediaTypes: List<LocalExportMediaTypes>
) {
  companion object {
    operator fun invoke(
        supportedMediaTypes: List<LocalExportMediaTypes> = emptyList()
    ): GetSupportedMediaTypesResult = GetSupportedMediaTypesResult(
        supportedMediaTypes = supportedMediaTypes
    )

    /**
     * A missing or null list becomes empty, so an empty JSON object reads as a result with no
     * supported types.
     */
    @JsonCreator
    @JvmStatic
    fun fromJson(
        @JsonProperty("supportedMediaTypes") supportedMediaTypes: List<LocalExportMediaTypes>?
    ): GetSupportedMediaTypesResult = GetSupportedMediaTypesResult(
        supportedMediaTypes = supportedMediaTypes ?: emptyList()
    )
  }

  /**
   * The default keeps the current list, so calling with no argument gives an equal instance.
   */
  fun copySafe(
    supportedMediaTypes: List<LocalExportMediaTypes> =
        this@GetSupportedMediaTypesResult.supportedMediaTypes
  ): GetSupportedMediaTypesResult = copy(
      supportedMediaTypes = supportedMediaTypes
  )
}

/**
 * Constants travel by name in the category field of LocalExportError. Renaming one changes what is
 * written and stops messages using the old name from being read.
 */
enum class LocalExportErrorCategory {
  GRAPHICS,
  FILE,
  HTTP_4XX,
  HTTP_5XX,
  OFFLINE,
  OOM,
  OTHER,
  CODEC
}

/**
 * Values sent in LocalExportError.code. As with the category, the constant names are what appear
 * on the wire.
 */
enum class LocalExportErrorCode {
  /**
   * An unknown error ID.
   */
  UNKNOWN_LOCAL_EXPORT_ERROR,

  /**
   * Device storage write failed due to missing permissions.
   */
  STORAGE_PERMISSIONS_REQUIRED_LOCAL_EXPORT_ERROR
}

/**
 * Entries of GetSupportedMediaTypesResult, each read and written by its constant name.
 */
enum class LocalExportMediaTypes {
  PNG,
  PDF,
  JPG,
  PPTX,
  ANIMATED_GIF,
  MPEG
}


  /**
   * Export request. Keys A to E carry the document summary, content, page count, render spec and
   * output spec. The list-valued resources default to empty, and the string and flag options
   * default to null. Keys are not alphabetical in field order (J, N, O, K, L, Q, M, P, R, S), so
   * getters and fromJson parameters must be matched by key.
   */
  data class LocalExport2Request private constructor(

      @get:JsonProperty("A")
      val documentContentSummary: DocumentContentSummaryProto,

      @get:JsonProperty("B")
      val documentContentBlob: String,

      @get:JsonProperty("C")
      val pageCount: Int,

      @get:JsonProperty("D")
      val renderSpec: RenderSpec,

      @get:JsonProperty("E")
      val outputSpec: OutputSpec,

      @get:JsonProperty("F")
      val mediaMap: List<MediaFilesProto>,

      @get:JsonProperty("G")
      val videoFiles: List<VideoFilesProto>,

      @get:JsonProperty("H")
      val audioFiles: List<AudioFilesProto>,

      @get:JsonProperty("I")
      val fontFiles: List<FontFilesProto>,

      @get:JsonProperty("J")
      val embeds: List<Any>,

      @get:JsonProperty("N")
      val sceneFiles: List<Any>,

      @get:JsonProperty("O")
      val blueprintFiles: List<Any>,

      @get:JsonProperty("K")
      val fontFallbackFamily: String?,

      @get:JsonProperty("L")
      val fontFallbackCssUrl: String?,

      @get:JsonProperty("Q")
      val fontFallbackWithEmojisCssUrl: String?,

      @get:JsonProperty("M")
      val analyticsSource: String?,

      @get:JsonProperty("P")
      val preferNativeVideoEngine: Boolean?,

      @get:JsonProperty("R")
      val containsAiGeneratedMedia: Boolean?,

      @get:JsonProperty("S")
      val forceNativeVideoEngine: Boolean?
  ) {

    /**
     * Passes named arguments, so this long parameter list cannot shift values by position. Each
     * default keeps the current value, so copySafe(pageCount = 3) changes just the page count.
     */
    fun copySafe(
        documentContentSummary: DocumentContentSummaryProto = this.documentContentSummary,
        documentContentBlob: String = this.documentContentBlob,
        pageCount: Int = this.pageCount,
        renderSpec: RenderSpec = this.renderSpec,
        outputSpec: OutputSpec = this.outputSpec,
        mediaMap: List<MediaFilesProto> = this.mediaMap,
        videoFiles: List<VideoFilesProto> = this.videoFiles,
        audioFiles: List<AudioFilesProto> = this.audioFiles,
        fontFiles: List<FontFilesProto> = this.fontFiles,
        embeds: List<Any> = this.embeds,
        sceneFiles: List<Any> = this.sceneFiles,
        blueprintFiles: List<Any> = this.blueprintFiles,
        fontFallbackFamily: String? = this.fontFallbackFamily,
        fontFallbackCssUrl: String? = this.fontFallbackCssUrl,
        fontFallbackWithEmojisCssUrl: String? = this.fontFallbackWithEmojisCssUrl,
        analyticsSource: String? = this.analyticsSource,
        preferNativeVideoEngine: Boolean? = this.preferNativeVideoEngine,
        containsAiGeneratedMedia: Boolean? = this.containsAiGeneratedMedia,
        forceNativeVideoEngine: Boolean? = this.forceNativeVideoEngine
    ): LocalExport2Request = copy(
        documentContentSummary = documentContentSummary,
        documentContentBlob = documentContentBlob,
        pageCount = pageCount,
        renderSpec = renderSpec,
        outputSpec = outputSpec,
        mediaMap = mediaMap,
        videoFiles = videoFiles,
        audioFiles = audioFiles,
        fontFiles = fontFiles,
        embeds = embeds,
        sceneFiles = sceneFiles,
        blueprintFiles = blueprintFiles,
        fontFallbackFamily = fontFallbackFamily,
        fontFallbackCssUrl = fontFallbackCssUrl,
        fontFallbackWithEmojisCssUrl = fontFallbackWithEmojisCssUrl,
        analyticsSource = analyticsSource,
        preferNativeVideoEngine = preferNativeVideoEngine,
        containsAiGeneratedMedia = containsAiGeneratedMedia,
        forceNativeVideoEngine = forceNativeVideoEngine
    )

    companion object {

      // Jackson entry point: values under A to E pass through with no fallback. Each absent or
      // null list under F, G, H, I, J, N or O becomes empty, and the nullable strings and flags
      // pass through unchanged.
      @JvmStatic
      @JsonCreator
      fun fromJson(
          @JsonProperty("A") documentContentSummary: DocumentContentSummaryProto,
          @JsonProperty("B") documentContentBlob: String,
          @JsonProperty("C") pageCount: Int,
          @JsonProperty("D") renderSpec: RenderSpec,
          @JsonProperty("E") outputSpec: OutputSpec,
          @JsonProperty("F") mediaMap: List<MediaFilesProto>?,
          @JsonProperty("G") videoFiles: List<VideoFilesProto>?,
          @JsonProperty("H") audioFiles: List<AudioFilesProto>?,
          @JsonProperty("I") fontFiles: List<FontFilesProto>?,
          @JsonProperty("J") embeds: List<Any>?,
          @JsonProperty("N") sceneFiles: List<Any>?,
          @JsonProperty("O") blueprintFiles: List<Any>?,
          @JsonProperty("K") fontFallbackFamily: String?,
          @JsonProperty("L") fontFallbackCssUrl: String?,
          @JsonProperty("Q") fontFallbackWithEmojisCssUrl: String?,
          @JsonProperty("M") analyticsSource: String?,
          @JsonProperty("P") preferNativeVideoEngine: Boolean?,
          @JsonProperty("R") containsAiGeneratedMedia: Boolean?,
          @JsonProperty("S") forceNativeVideoEngine: Boolean?
      ): LocalExport2Request {
          // Example: a body holding only keys A to E yields a request whose seven lists are all
          // empty and whose seven optional values are all null.
          return LocalExport2Request(
              documentContentSummary = documentContentSummary,
              documentContentBlob = documentContentBlob,
              pageCount = pageCount,
              renderSpec = renderSpec,
              outputSpec = outputSpec,
              mediaMap = mediaMap ?: emptyList(),
              videoFiles = videoFiles ?: emptyList(),
              audioFiles = audioFiles ?: emptyList(),
              fontFiles = fontFiles ?: emptyList(),
              embeds = embeds ?: emptyList(),
              sceneFiles = sceneFiles ?: emptyList(),
              blueprintFiles = blueprintFiles ?: emptyList(),
              fontFallbackFamily = fontFallbackFamily,
              fontFallbackCssUrl = fontFallbackCssUrl,
              fontFallbackWithEmojisCssUrl = fontFallbackWithEmojisCssUrl,
              analyticsSource = analyticsSource,
              preferNativeVideoEngine = preferNativeVideoEngine,
              containsAiGeneratedMedia = containsAiGeneratedMedia,
              forceNativeVideoEngine = forceNativeVideoEngine
          )
      }

      // Kotlin builder whose defaults match the fallbacks of fromJson. A request built from only
      // the five leading arguments therefore equals one read from JSON that holds only keys A to E
      // with the same values.
      operator fun invoke(
          documentContentSummary: DocumentContentSummaryProto,
          documentContentBlob: String,
          pageCount: Int,
          renderSpec: RenderSpec,
          outputSpec: OutputSpec,
          mediaMap: List<MediaFilesProto> = emptyList(),
          videoFiles: List<VideoFilesProto> = emptyList(),
          audioFiles: List<AudioFilesProto> = emptyList(),
          fontFiles: List<FontFilesProto> = emptyList(),
          embeds: List<Any> = emptyList(),
          sceneFiles: List<Any> = emptyList(),
          blueprintFiles: List<Any> = emptyList(),
          fontFallbackFamily: String? = null,
          fontFallbackCssUrl: String? = null,
          fontFallbackWithEmojisCssUrl: String? = null,
          analyticsSource: String? = null,
          preferNativeVideoEngine: Boolean? = null,
          containsAiGeneratedMedia: Boolean? = null,
          forceNativeVideoEngine: Boolean? = null
      ): LocalExport2Request = LocalExport2Request(
        documentContentSummary = documentContentSummary,
        documentContentBlob = documentContentBlob,
        pageCount = pageCount,
        renderSpec = renderSpec,
        outputSpec = outputSpec,
        mediaMap = mediaMap,
        videoFiles = videoFiles,
        audioFiles = audioFiles,
        fontFiles = fontFiles,
        embeds = embeds,
        sceneFiles = sceneFiles,
        blueprintFiles = blueprintFiles,
        fontFallbackFamily = fontFallbackFamily,
        fontFallbackCssUrl = fontFallbackCssUrl,
        fontFallbackWithEmojisCssUrl = fontFallbackWithEmojisCssUrl,
        analyticsSource = analyticsSource,
        preferNativeVideoEngine = preferNativeVideoEngine,
        containsAiGeneratedMedia = containsAiGeneratedMedia,
        forceNativeVideoEngine = forceNativeVideoEngine
      )
    }
  }

/**
 * Jackson writes the variant name under a property called type and picks the subclass from it when
 * reading. The four names equal the constants of the nested Type enum.
 */
@JsonTypeInfo(
    use = JsonTypeInfo.Id.NAME,
    include = JsonTypeInfo.As.PROPERTY,
    property = "type"
)
@JsonSubTypes(
    JsonSubTypes.Type(name = "RESULT", value = LocalExportResponse.LocalExportResult::class),
    JsonSubTypes.Type(name = "NOT_SUPPORTED", value = LocalExportResponse.LocalExportNotSupported::class),
    JsonSubTypes.Type(name = "CANCELLED", value = LocalExportResponse.LocalExportCancelled::class),
    JsonSubTypes.Type(name = "ERROR", value = LocalExportResponse.LocalExportError::class)
)
/**
 * Each subclass fixes its Type, so callers can branch on type. When reading, the discriminator
 * above picks the subclass, not this value.
 */
sealed class LocalExportResponse(@JsonIgnore val type: Type) {

    @ConsistentCopyVisibility
    data class LocalExportResult private constructor(
        @get:JsonProperty("fileToken") val fileToken: String,
        @get:JsonProperty("thumbnailUrl") val thumbnailUrl: String
    ): LocalExportResponse(Type.RESULT) {

        // Public counterpart of the private copy, with the same defaults.
        fun copySafe(
            fileToken: String = this.fileToken,
            thumbnailUrl: String = this.thumbnailUrl
        ): LocalExportResult = copy(fileToken, thumbnailUrl)

        /**
         * Both factories build the same instance: fromJson is the Jackson path, and invoke lets
         * Kotlin callers write LocalExportResult(token, url).
         */
        companion object {
            @JsonCreator
            @JvmStatic
            fun fromJson(
                @JsonProperty("fileToken") fileToken: String,
                @JsonProperty("thumbnailUrl") thumbnailUrl: String
            ): LocalExportResult = LocalExportResult(fileToken, thumbnailUrl)

            operator fun invoke(
                fileToken: String,
                thumbnailUrl: String
            ): LocalExportResult = LocalExportResult(fileToken, thumbnailUrl)
        }
    }

    /**
     * Has no fields of its own; Type.NOT_SUPPORTED is all that tells it apart.
     */
    object LocalExportNotSupported: LocalExportResponse(Type.NOT_SUPPORTED)

    /**
     * Likewise field-less, told apart only by Type.CANCELLED.
     */
    object LocalExportCancelled: LocalExportResponse(Type.CANCELLED)

    @ConsistentCopyVisibility
    data class LocalExportError private constructor(
        @get:JsonProperty("code") val code: LocalExportErrorCode,
        @get:JsonProperty("message") val message: String,
        @get:JsonProperty("category") val category: LocalExportErrorCategory?
    ): LocalExportResponse(Type.ERROR) {

        // Public counterpart of the private copy, with the same defaults.
        fun copySafe(
            code: LocalExportErrorCode = this.code,
            message: String = this.message,
            category: LocalExportErrorCategory? = this.category
        ): LocalExportError = copy(code, message, category)

        companion object {
            // Jackson entry point. code and category are read by enum constant name, and an absent
            // category arrives as null rather than as a fallback such as OTHER.
            @JsonCreator
            @JvmStatic
            fun fromJson(
                @JsonProperty("code") code: LocalExportErrorCode,
                @JsonProperty("message") message: String,
                @JsonProperty("category") category: LocalExportErrorCategory?
            ): LocalExportError = LocalExportError(code, message, category)

            // Kotlin builder. For example,
            // LocalExportError(LocalExportErrorCode.UNKNOWN_LOCAL_EXPORT_ERROR, msg) gives an
            // error whose category is null.
            operator fun invoke(
                code: LocalExportErrorCode,
                message: String,
                category: LocalExportErrorCategory? = null
            ): LocalExportError = LocalExportError(code, message, category)
        }
    }

    /**
     * One constant per subclass, with names equal to the discriminator names above. Adding a
     * variant needs a subclass, a constant and a JsonSubTypes entry together.
     */
    enum class Type {
        RESULT,
        NOT_SUPPORTED,
        CANCELLED,
        ERROR,
    }
}
}
