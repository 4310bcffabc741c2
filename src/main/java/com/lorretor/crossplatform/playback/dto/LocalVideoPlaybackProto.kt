/*
 * Declares immutable message types that Jackson maps to and from JSON for a playback API, all
 * nested in LocalVideoPlaybackProto. Each data class hides its constructor and offers three entry
 * points: invoke, with Kotlin defaults, for code; fromJson, the @JsonCreator that turns absent
 * lists into empty ones, for Jackson; and copySafe for copies. Fields travel under short letter
 * keys that are local to each class. Enums travel as letter codes through a @JsonValue accessor
 * and a fromValue creator. Each polymorphic family picks its subclass from a type id in a property
 * named "A?". No state is shared and no call order is needed.
 */
package com.lorretor.crossplatform.playback.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonValue
import com.lorretor.document.dto.DocumentBaseProto.AudioFilesProto
import com.lorretor.document.dto.DocumentBaseProto.MediaFilesProto
import com.lorretor.document.dto.DocumentBaseProto.VideoFilesProto
import com.lorretor.document.dto.DocumentFontsProto.FontFilesProto
import com.lorretor.export.dto.ExportV2Proto.OutputSpec
import com.lorretor.export.dto.ExportV2Proto.RenderSpec
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

/**
 * Has no fields or methods of its own and only scopes the nested types. Sibling types can name
 * each other unqualified, as PlaybackPerformanceReport does with VideoEngine, while some
 * declarations spell out LocalVideoPlaybackProto.DocumentInput and the like; both resolve to the
 * same nested class.
 */
class LocalVideoPlaybackProto {
  /**
   * Travels as field f of StateChangeDestroyed, written as a one-letter code rather than the
   * constant name.
   */
  enum class DestroyReason {
    DESTROY_REASON_CLOSED,

    DESTROY_REASON_ERROR;

    @JsonValue
    fun getValue(): String =
        when (this) {
          DESTROY_REASON_CLOSED -> "A"
          DESTROY_REASON_ERROR -> "B"
        }

    companion object {
      /**
       * Jackson calls this for each incoming code: "A" gives DESTROY_REASON_CLOSED and "B" gives
       * DESTROY_REASON_ERROR. Any other string throws IllegalArgumentException, which makes
       * deserialization of the enclosing message fail rather than yield a null reason.
       */
      @JvmStatic
      @JsonCreator
      fun fromValue(`value`: String): DestroyReason =
          when (value) {
            "A" -> DESTROY_REASON_CLOSED
            "B" -> DESTROY_REASON_ERROR
            else -> throw IllegalArgumentException("unknown DestroyReason value: ${value}")
          }
    }
  }

  /**
   * A singleton with no fields; the request carries nothing beyond its type.
   */
  object DestroyPlayerRequest

  object ConnectOnStateChangeRequest

  /**
   * Holds an optional performance report under key A. Null means no report is attached, and both
   * factories pass that null straight through.
   */
  data class DestroyPlayerResponse private constructor(
    @get:JsonProperty("A")
    val performanceReport: PlaybackPerformanceReport?
  ) {
    /**
     * Each argument defaults to the current value, so copySafe() returns an equal instance and
     * copySafe(null) drops the report.
     */
    fun copySafe(performanceReport: PlaybackPerformanceReport? = this.performanceReport):
        DestroyPlayerResponse = copy(
        performanceReport = performanceReport
    )

    companion object {
      // Kotlin-side factory. The constructor is private, so this and fromJson are the only ways to
      // build an instance, and calling it with no arguments gives an empty response.
      operator fun invoke(performanceReport: PlaybackPerformanceReport? = null):
          DestroyPlayerResponse = DestroyPlayerResponse(
          performanceReport = performanceReport
      )

      // Jackson's creator. Key A may be missing or null, in which case the report stays null.
      @JvmStatic
      @JsonCreator
      fun fromJson(@JsonProperty("A") performanceReport: PlaybackPerformanceReport?):
          DestroyPlayerResponse = DestroyPlayerResponse(
          performanceReport = performanceReport
      )
    }
  }


  /**
   * Bundles the content blob, pageCount, render and output specs, five lists, three optional
   * font-fallback strings and documentDurationUs. Keys run A to M, but M is declared before L and
   * the two must not be swapped. A new field needs an unused letter, applied identically to the
   * getter and to the fromJson parameter.
   */
  @ConsistentCopyVisibility
  data class DocumentInput private constructor(
    @get:JsonProperty("A") val documentContentBlob: String,
    @get:JsonProperty("B") val pageCount: Int,
    @get:JsonProperty("C") val renderSpec: RenderSpec,
    @get:JsonProperty("D") val outputSpec: OutputSpec,
    @get:JsonProperty("E") val mediaMap: List<MediaFilesProto>,
    @get:JsonProperty("F") val videoFiles: List<VideoFilesProto>,
    @get:JsonProperty("G") val audioFiles: List<AudioFilesProto>,
    @get:JsonProperty("H") val fontFiles: List<FontFilesProto>,
    @get:JsonProperty("I") val embeds: List<Any>,
    @get:JsonProperty("J") val fontFallbackFamily: String?,
    @get:JsonProperty("K") val fontFallbackCssUrl: String?,
    @get:JsonProperty("M") val fontFallbackWithEmojisCssUrl: String?,
    @get:JsonProperty("L") val documentDurationUs: Long
  ) {

    /**
     * No parameter has a default, so every one of the thirteen fields must be supplied. The result
     * is an ordinary data-class copy carrying exactly those values.
     */
    fun copySafe(
      documentContentBlob: String,
      pageCount: Int,
      renderSpec: RenderSpec,
      outputSpec: OutputSpec,
      mediaMap: List<MediaFilesProto>,
      videoFiles: List<VideoFilesProto>,
      audioFiles: List<AudioFilesProto>,
      fontFiles: List<FontFilesProto>,
      embeds: List<Any>,
      fontFallbackFamily: String?,
      fontFallbackCssUrl: String?,
      fontFallbackWithEmojisCssUrl: String?,
      documentDurationUs: Long
    ) = this.copy(
      documentContentBlob = documentContentBlob,
      pageCount = pageCount,
      renderSpec = renderSpec,
      outputSpec = outputSpec,
      mediaMap = mediaMap,
      videoFiles = videoFiles,
      audioFiles = audioFiles,
      fontFiles = fontFiles,
      embeds = embeds,
      fontFallbackFamily = fontFallbackFamily,
      fontFallbackCssUrl = fontFallbackCssUrl,
      fontFallbackWithEmojisCssUrl = fontFallbackWithEmojisCssUrl,
      documentDurationUs = documentDurationUs
    )

    companion object {
      // Each list parameter is nullable here and is replaced by listOf() when its key is missing
      // or null. An instance therefore never holds a null list; for example, JSON without key F
      // yields videoFiles = []. The blob, both specs, pageCount and documentDurationUs get no such
      // fallback.
      @JvmStatic
      @JsonCreator
      fun fromJson(
        @JsonProperty("A") documentContentBlob: String,
        @JsonProperty("B") pageCount: Int,
        @JsonProperty("C") renderSpec: RenderSpec,
        @JsonProperty("D") outputSpec: OutputSpec,
        @JsonProperty("E") mediaMap: List<MediaFilesProto>?,
        @JsonProperty("F") videoFiles: List<VideoFilesProto>?,
        @JsonProperty("G") audioFiles: List<AudioFilesProto>?,
        @JsonProperty("H") fontFiles: List<FontFilesProto>?,
        @JsonProperty("I") embeds: List<Any>?,
        @JsonProperty("J") fontFallbackFamily: String?,
        @JsonProperty("K") fontFallbackCssUrl: String?,
        @JsonProperty("M") fontFallbackWithEmojisCssUrl: String?,
        @JsonProperty("L") documentDurationUs: Long
      ) = DocumentInput(documentContentBlob, pageCount, renderSpec, outputSpec,
         mediaMap ?: listOf(), videoFiles ?: listOf(), audioFiles ?: listOf(),
         fontFiles ?: listOf(), embeds ?: listOf(), fontFallbackFamily, fontFallbackCssUrl,
         fontFallbackWithEmojisCssUrl, documentDurationUs)

      // Only the blob, pageCount, the two specs and documentDurationUs are required; lists default
      // to empty and the font-fallback strings to null. documentDurationUs follows the defaulted
      // parameters, so a caller who skips any of them must pass it by name.
      operator fun invoke(
        documentContentBlob: String,
        pageCount: Int,
        renderSpec: RenderSpec,
        outputSpec: OutputSpec,
        mediaMap: List<MediaFilesProto> = listOf(),
        videoFiles: List<VideoFilesProto> = listOf(),
        audioFiles: List<AudioFilesProto> = listOf(),
        fontFiles: List<FontFilesProto> = listOf(),
        embeds: List<Any> = listOf(),
        fontFallbackFamily: String? = null,
        fontFallbackCssUrl: String? = null,
        fontFallbackWithEmojisCssUrl: String? = null,
        documentDurationUs: Long
      ) = DocumentInput(documentContentBlob, pageCount, renderSpec, outputSpec, mediaMap,
          videoFiles, audioFiles, fontFiles, embeds, fontFallbackFamily, fontFallbackCssUrl,
          fontFallbackWithEmojisCssUrl, documentDurationUs)
    }
  }

  /**
   * Carried in PlaybackPerformanceReport under key E. The five constants take codes A to E in
   * declaration order.
   */
  enum class EndPlaybackReason {
    END_PLAYBACK_REASON_UNKNOWN,
    END_PLAYBACK_REASON_ENDED,
    END_PLAYBACK_REASON_ERROR,
    END_PLAYBACK_REASON_PAUSED,
    END_PLAYBACK_REASON_CLOSED;

    /**
     * The exhaustive when makes the compiler demand a code for each new constant. The reverse
     * mapping in fromValue must be extended by hand.
     */
    @get:JsonValue
    val value: String
      get() = when (this) {
        END_PLAYBACK_REASON_UNKNOWN -> "A"
        END_PLAYBACK_REASON_ENDED -> "B"
        END_PLAYBACK_REASON_ERROR -> "C"
        END_PLAYBACK_REASON_PAUSED -> "D"
        END_PLAYBACK_REASON_CLOSED -> "E"
      }

    companion object {
      /**
       * Inverse of value: "D" yields END_PLAYBACK_REASON_PAUSED, and any unlisted code throws
       * IllegalArgumentException.
       */
      @JvmStatic
      @JsonCreator
      fun fromValue(value: String) = when (value) {
        "A" -> END_PLAYBACK_REASON_UNKNOWN
        "B" -> END_PLAYBACK_REASON_ENDED
        "C" -> END_PLAYBACK_REASON_ERROR
        "D" -> END_PLAYBACK_REASON_PAUSED
        "E" -> END_PLAYBACK_REASON_CLOSED
        else -> throw IllegalArgumentException("unknown EndPlaybackReason value: $value")
      }
    }
  }


  /**
   * A singleton with no fields.
   */
  object GetLatestFrameRequest

  /**
   * The subtype name travels in a property literally named "A?" next to the data fields.
   * defaultImpl routes JSON whose "A?" is missing or not a registered name to
   * GetLatestFrameResponseDefaultCase. visible = true also hands that property to the chosen
   * subtype's deserializer.
   */
  @JsonTypeInfo(
      use = JsonTypeInfo.Id.NAME,
      include = JsonTypeInfo.As.PROPERTY,
      property = "A?",
      visible = true,
      defaultImpl = GetLatestFrameResponse.GetLatestFrameResponseDefaultCase::class
  )
  /**
   * Registered names are "B" for the default case, "C" for success and "D" for error. Jackson
   * writes the name of the instance's class on output, so the default case is serialized with "B".
   */
  @JsonSubTypes(
      JsonSubTypes.Type(name = "B", value = GetLatestFrameResponse.GetLatestFrameResponseDefaultCase::class),
      JsonSubTypes.Type(name = "C", value = GetLatestFrameResponse.GetLatestFrameResponseSuccess::class),
      JsonSubTypes.Type(name = "D", value = GetLatestFrameResponse.GetLatestFrameResponseError::class)
  )
  /**
   * type mirrors the subclass as an enum so Kotlin code can switch on it. Each subclass passes one
   * fixed constant, so the enum and the runtime class cannot disagree.
   */
  sealed class GetLatestFrameResponse(
      @JsonIgnore val type: Type
  ) {

    /**
     * One constant per subclass, each matched by exactly one constructor call below.
     */
    enum class Type {

      /**
       * Fallback case used when the sub-type is not recognised.
       */
      DEFAULT,

      /**
       * The latest frame was fetched.
       */
      SUCCESS,

      /**
       * The latest frame could not be fetched.
       */
      ERROR
    }

    /**
     * Fallback case used when the sub-type is not recognised.
     */
    object GetLatestFrameResponseDefaultCase : GetLatestFrameResponse(Type.DEFAULT)

    /**
     * The latest frame was fetched.
     *
     * @param frameUrl URL of the latest frame.
     */
    data class GetLatestFrameResponseSuccess private constructor(
        @get:JsonProperty("C") val frameUrl: String
    ) : GetLatestFrameResponse(Type.SUCCESS) {

      /**
       * The success payload is only frameUrl, under key C. That key happens to equal the subtype
       * name "C", but the two do not collide because the name lives in "A?".
       */
      companion object {

        /**
         * Creator for the "C" subtype. frameUrl is a non-null String, so JSON lacking key C cannot
         * produce a success.
         */
        @JvmStatic
        @JsonCreator
        @Suppress("DEPRECATION", "EXPERIMENTAL_API_USAGE")
        fun fromJson(
            @JsonProperty("C") frameUrl: String
        ): GetLatestFrameResponseSuccess {
          return GetLatestFrameResponseSuccess(
              frameUrl = frameUrl)
        }

        /**
         * Kotlin factory; frameUrl has no default and must be given.
         */
        @Suppress("DEPRECATION", "EXPERIMENTAL_API_USAGE")
        operator fun invoke(
            frameUrl: String
        ): GetLatestFrameResponseSuccess {
          return GetLatestFrameResponseSuccess(
              frameUrl = frameUrl)
        }
      }

      /**
       * Defaults to the current URL, so copySafe() yields an equal value and copySafe(other)
       * changes only the URL.
       */
      fun copySafe(frameUrl: String = this.frameUrl): GetLatestFrameResponseSuccess =
          copy(
            frameUrl = frameUrl)
    }

    /**
     * The latest frame could not be fetched.
     *
     * @param message An error message describing the problem.
     */
    data class GetLatestFrameResponseError private constructor(
        @get:JsonProperty("D") val message: String
    ) : GetLatestFrameResponse(Type.ERROR) {

      /**
       * The error payload is only the message, under key D, which matches its subtype name as the
       * success field does.
       */
      companion object {

        /**
         * Creator for the "D" subtype; a missing or null D cannot produce an error instance
         * because message is non-null.
         */
        @JvmStatic
        @JsonCreator
        @Suppress("DEPRECATION", "EXPERIMENTAL_API_USAGE")
        fun fromJson(
            @JsonProperty("D") message: String
        ): GetLatestFrameResponseError {
          return GetLatestFrameResponseError(
              message = message)
        }

        /**
         * Kotlin factory; the message is mandatory.
         */
        @Suppress("DEPRECATION", "EXPERIMENTAL_API_USAGE")
        operator fun invoke(
            message: String
        ): GetLatestFrameResponseError {
          return GetLatestFrameResponseError(
              message = message)
        }
      }

      /**
       * Replaces the message and keeps the type fixed at ERROR.
       */
      fun copySafe(message: String = this.message): GetLatestFrameResponseError =
          copy(
            message = message)
    }
  }

  /**
   * A singleton with no fields.
   */
  object GetPlaybackCapabilitiesRequest

  /**
   * Five nullable flags under keys A to E. Null stays distinct from false, so a key the sender
   * leaves out remains null rather than being read as unsupported.
   */
  data class GetPlaybackCapabilitiesResponse private constructor(
      /**
       * Whether embedded native controls are supported.
       */
      @get:JsonProperty("A") val embeddedNativeControls: Boolean?,
      /**
       * Whether embedded web controls are supported.
       */
      @get:JsonProperty("B") val embeddedWebControls: Boolean?,
      /**
       * Whether fullscreen playback is supported.
       */
      @get:JsonProperty("C") val fullscreen: Boolean?,
      /**
       * Whether the platform provides a native video engine.
       */
      @get:JsonProperty("D") val nativeVideoEngine: Boolean?,
      /**
       * Whether the platform provides a native compositor engine.
       */
      @get:JsonProperty("E") val nativeCompositorEngine: Boolean?
  ) {

    companion object {

      /**
       * Passes every flag through unchanged; the JSON path applies no defaults.
       */
      @Suppress("DEPRECATION", "EXPERIMENTAL_API_USAGE")
      @JvmStatic
      @JsonCreator
      fun fromJson(
          @JsonProperty("A") embeddedNativeControls: Boolean?,
          @JsonProperty("B") embeddedWebControls: Boolean?,
          @JsonProperty("C") fullscreen: Boolean?,
          @JsonProperty("D") nativeVideoEngine: Boolean?,
          @JsonProperty("E") nativeCompositorEngine: Boolean?
      ): GetPlaybackCapabilitiesResponse {
        return GetPlaybackCapabilitiesResponse(
            embeddedNativeControls = embeddedNativeControls,
            embeddedWebControls = embeddedWebControls,
            fullscreen = fullscreen,
            nativeVideoEngine = nativeVideoEngine,
            nativeCompositorEngine = nativeCompositorEngine)
      }

      /**
       * Every flag defaults to null, so invoke(fullscreen = true) sets one flag and leaves the
       * other four null.
       */
      @Suppress("DEPRECATION", "EXPERIMENTAL_API_USAGE")
      operator fun invoke(
          embeddedNativeControls: Boolean? = null,
          embeddedWebControls: Boolean? = null,
          fullscreen: Boolean? = null,
          nativeVideoEngine: Boolean? = null,
          nativeCompositorEngine: Boolean? = null
      ): GetPlaybackCapabilitiesResponse {
        return GetPlaybackCapabilitiesResponse(
            embeddedNativeControls = embeddedNativeControls,
            embeddedWebControls = embeddedWebControls,
            fullscreen = fullscreen,
            nativeVideoEngine = nativeVideoEngine,
            nativeCompositorEngine = nativeCompositorEngine)
      }
    }

    /**
     * Each argument defaults to the current flag, so one named argument changes one capability and
     * keeps the rest.
     */
    fun copySafe(embeddedNativeControls: Boolean? = this.embeddedNativeControls,
        embeddedWebControls: Boolean? = this.embeddedWebControls, fullscreen: Boolean? = this.fullscreen,
        nativeVideoEngine: Boolean? = this.nativeVideoEngine,
        nativeCompositorEngine: Boolean? = this.nativeCompositorEngine): GetPlaybackCapabilitiesResponse =
        copy(embeddedNativeControls = embeddedNativeControls, embeddedWebControls = embeddedWebControls,
            fullscreen = fullscreen, nativeVideoEngine = nativeVideoEngine, nativeCompositorEngine =
            nativeCompositorEngine)
  }

  /**
   * A singleton with no fields; HidePlayerResponse below is likewise empty.
   */
  object HidePlayerRequest

  object HidePlayerResponse

/**
 * Request to load a new audio/video playback document.
 */
@ConsistentCopyVisibility
data class UpdateDocumentRequest private constructor(
    /**
     * Document input to load.
     */
    @get:JsonProperty(value = "A")
    val input: LocalVideoPlaybackProto.DocumentInput,
    /**
     * Indicates whether the native video playback engine is preferred.
     */
    @get:JsonProperty(value = "B")
    val preferNativeVideoEngine: Boolean?
) {
    /**
     * Both arguments default to the current values, and passing preferNativeVideoEngine = null
     * clears the preference.
     */
    fun copySafe(
        input: LocalVideoPlaybackProto.DocumentInput =
            this.input,
        preferNativeVideoEngine: Boolean? = this.preferNativeVideoEngine
    ): UpdateDocumentRequest = copy(input = input,
        preferNativeVideoEngine = preferNativeVideoEngine
    )

    companion object {
        // input is required and non-null. Jackson builds it through DocumentInput.fromJson, so
        // that class's empty-list fallbacks apply inside the nested object.
        @JvmStatic
        @JsonCreator
        fun fromJson(
            @JsonProperty(value = "A")
            input: LocalVideoPlaybackProto.DocumentInput,
            @JsonProperty(value = "B")
            preferNativeVideoEngine: Boolean?
        ): UpdateDocumentRequest =
            UpdateDocumentRequest(input, preferNativeVideoEngine)

        // This factory is not declared operator, so constructor-style call syntax cannot reach it
        // and callers write UpdateDocumentRequest.invoke(input). The preference defaults to null.
        fun invoke(input: LocalVideoPlaybackProto.DocumentInput,
            preferNativeVideoEngine: Boolean? = null): UpdateDocumentRequest =
            UpdateDocumentRequest(input, preferNativeVideoEngine)
    }
}

/**
 * Response to a request to load a new audio/video playback document.
 */
@JsonTypeInfo(
    use = JsonTypeInfo.Id.NAME,
    include = JsonTypeInfo.As.PROPERTY,
    visible = true,
    property = "A?",
    defaultImpl =
    UpdateDocumentResponse.UpdateDocumentResponseSuccess::class)
/**
 * Name "A" selects the success class and "B" the error class. defaultImpl points at success, so
 * JSON without an "A?" property is read as a success. visible = true passes any id that is present
 * on to validateDiscriminatorValue.
 */
@JsonSubTypes(value = [
    JsonSubTypes.Type(name = "A"
        , value = UpdateDocumentResponse.UpdateDocumentResponseSuccess::
        class)
    ,
    JsonSubTypes.Type(name = "B"
        , value = UpdateDocumentResponse.UpdateDocumentResponseError::
        class)
    ])
/**
 * videoEngine is declared open here and overridden in each subclass, so the JSON key e sits on the
 * subclass getter. Each subclass forwards its own parameter to this constructor, so the base and
 * overriding values are the same.
 */
sealed class UpdateDocumentResponse(
    @field:JsonIgnore
    val type: Type,
    /**
     * Used video playback engine for the loaded document.
     * @see UpdateDocumentRequest.preferNativeVideoEngine
     */
    open val videoEngine: LocalVideoPlaybackProto.VideoEngine?
) {
    /**
     * One constant per subclass; SUCCESS and ERROR are passed by the two constructors below.
     */
    enum class Type {
        SUCCESS,
        ERROR
    }

    /**
     * Default success response type.
     */
    @ConsistentCopyVisibility
    data class UpdateDocumentResponseSuccess
    /**
     * The engine under key e is the only data. JSON {} has no "A?" and no e, so through
     * defaultImpl it becomes a success with a null engine.
     */
    private constructor(
        /**
         * Used video playback engine for the loaded document.
         * @see UpdateDocumentRequest.preferNativeVideoEngine
         */
        @get:JsonProperty(value = "e")
        override val videoEngine: LocalVideoPlaybackProto.VideoEngine?
    ) :
        UpdateDocumentResponse(type = Type.SUCCESS,
            videoEngine = videoEngine) {
        // Defaults to the current engine; copySafe(null) yields a success without engine
        // information.
        fun copySafe(
            videoEngine: LocalVideoPlaybackProto.VideoEngine? = this.videoEngine
        ): UpdateDocumentResponseSuccess = copy(videoEngine = videoEngine)

        // Jackson calls this as the setter for the visible "A?" property. With "A" it passes, and
        // with no id it is never called. An unregistered id such as "Z" falls back to this class
        // through defaultImpl and then fails the require, so only an absent id or "A" yields a
        // success.
        @JsonProperty(value = "A?")
        fun validateDiscriminatorValue(value: String) {
            require(value == "A") { "Invalid type id '$value' as a subtype of UpdateDocumentResponse" }
        }

        companion object {
            /**
             * Reads only key e; the type id is handled by the setter above.
             */
            @JvmStatic
            @JsonCreator
            fun fromJson(
                @JsonProperty(value = "e")
                videoEngine: LocalVideoPlaybackProto.VideoEngine?
            ): UpdateDocumentResponseSuccess =
                UpdateDocumentResponseSuccess(videoEngine)

            /**
             * Also not declared operator, so it is invoked by name; the engine defaults to null.
             */
            fun invoke(videoEngine: LocalVideoPlaybackProto.VideoEngine? =
                null): UpdateDocumentResponseSuccess =
                UpdateDocumentResponseSuccess(videoEngine)
        }
    }

    /**
     * Adds the error text under key A, a field key separate from the "A?" type id. The engine in
     * use can still be reported under e.
     */
    @ConsistentCopyVisibility
    data class UpdateDocumentResponseError
    private constructor(
        /**
         * Used video playback engine for the loaded document.
         * @see UpdateDocumentRequest.preferNativeVideoEngine
         */
        @get:JsonProperty(value = "e")
        override val videoEngine: LocalVideoPlaybackProto.VideoEngine?,
        /**
         * Description of the error.
         */
        @get:JsonProperty(value = "A")
        val message: String
    ) :
        UpdateDocumentResponse(type = Type.ERROR, videoEngine =
        videoEngine) {
        // Both values default to the current ones; the type stays ERROR whatever is passed.
        fun copySafe(
            videoEngine: LocalVideoPlaybackProto.VideoEngine? = this.videoEngine,
            message: String = this.message
        ): UpdateDocumentResponseError = copy(videoEngine = videoEngine,
            message = message
        )

        companion object {
            // message is required, so an error without key A cannot be built, while e may be
            // absent.
            @JvmStatic
            @JsonCreator
            fun fromJson(
                @JsonProperty(value = "e")
                videoEngine: LocalVideoPlaybackProto.VideoEngine?,
                @JsonProperty(value = "A")
                message: String
            ): UpdateDocumentResponseError =
                UpdateDocumentResponseError(videoEngine, message)

            // videoEngine comes first and has a default, so a caller omitting it must pass message
            // by name, as in invoke(message = text). Like the other invoke methods in this family,
            // it is not an operator.
            fun invoke(videoEngine: LocalVideoPlaybackProto.VideoEngine? =
                null, message: String): UpdateDocumentResponseError =
                UpdateDocumentResponseError(videoEngine, message)
        }
    }
}

/**
 * bounds under key A is required and clipBounds under key B is optional. Rect lists width and
 * height before x and y, so positional values go in that order.
 */
@ConsistentCopyVisibility
data class UpdatePlayerBoundsRequest private constructor(
  /**
   * The bounds that should be used to position the video player.
   */
  @get:JsonProperty("A")
  val bounds: Rect,
  /**
   * The bounds that should be used to clip the video player.
   */
  @get:JsonProperty("B")
  val clipBounds: Rect?
) {
  /**
   * Passes values positionally to copy, so the order must follow the constructor: bounds, then
   * clipBounds.
   */
  fun copySafe(
    bounds: Rect = this.bounds,
    clipBounds: Rect? = this.clipBounds
  ): UpdatePlayerBoundsRequest = copy(bounds, clipBounds)

  /**
   * Prints the same shape the data class would generate; each Rect renders through its own
   * generated toString.
   */
  override fun toString(): String = "UpdatePlayerBoundsRequest(bounds=$bounds, clipBounds=$clipBounds)"

  companion object {
    /**
     * bounds must be present and non-null, while a missing B leaves clipBounds null.
     */
    @JsonCreator
    @JvmStatic
    fun fromJson(
      @JsonProperty("A") bounds: Rect,
      @JsonProperty("B") clipBounds: Rect?
    ): UpdatePlayerBoundsRequest =
      UpdatePlayerBoundsRequest(bounds, clipBounds)

    /**
     * clipBounds defaults to null, so UpdatePlayerBoundsRequest(rect) positions the player without
     * a clip rectangle.
     */
    operator fun invoke(
      bounds: Rect,
      clipBounds: Rect? = null
    ): UpdatePlayerBoundsRequest =
      UpdatePlayerBoundsRequest(bounds, clipBounds)
  }
}

// Subtypes are told apart on the wire by the "A?" property.
@JsonTypeInfo(
  include = JsonTypeInfo.As.PROPERTY,
  property = "A?",
  use = JsonTypeInfo.Id.NAME
)
/**
 * Ten names map onto ten subclasses, and case matters: "G" is StateChangeSeekStarted while "g" is
 * StateChangeBuffering, and "H" is SeekEnded while "h" is ReadyToPlay. No defaultImpl is given, so
 * no subclass is assumed for a missing or unknown id.
 */
@JsonSubTypes(
  JsonSubTypes.Type(
    name = "A",
    value = ConnectOnStateChangeServerMessage.StateChangeIdle::class
  ),
  JsonSubTypes.Type(
    name = "B",
    value = ConnectOnStateChangeServerMessage.StateChangeLoading::class
  ),
  JsonSubTypes.Type(
    name = "C",
    value = ConnectOnStateChangeServerMessage.StateChangePlaying::class
  ),
  JsonSubTypes.Type(
    name = "D",
    value = ConnectOnStateChangeServerMessage.StateChangePaused::class
  ),
  JsonSubTypes.Type(
    name = "E",
    value = ConnectOnStateChangeServerMessage.StateChangeErrored::class
  ),
  JsonSubTypes.Type(
    name = "F",
    value = ConnectOnStateChangeServerMessage.StateChangeDestroyed::class
  ),
  JsonSubTypes.Type(
    name = "G",
    value = ConnectOnStateChangeServerMessage.StateChangeSeekStarted::class
  ),
  JsonSubTypes.Type(
    name = "H",
    value = ConnectOnStateChangeServerMessage.StateChangeSeekEnded::class
  ),
  JsonSubTypes.Type(
    name = "g",
    value = ConnectOnStateChangeServerMessage.StateChangeBuffering::class
  ),
  JsonSubTypes.Type(
    name = "h",
    value = ConnectOnStateChangeServerMessage.StateChangeReadyToPlay::class
  )
)
/**
 * Each subclass passes one fixed Type constant, and the ten constants pair one to one with the ten
 * subclasses, so a when over type covers the same cases as a when over the class.
 */
sealed class ConnectOnStateChangeServerMessage(
  @field:JsonIgnore
  val type: Type
) {

  /**
   * Holds an optional report under key e. Field keys in this family (e, f, i, D, A) are local to
   * each subclass and do not clash with the "A?" type id.
   */
  @ConsistentCopyVisibility
  data class StateChangeIdle private constructor(
    @get:JsonProperty("e")
    val performanceReport: PlaybackPerformanceReport?
  ) : ConnectOnStateChangeServerMessage(Type.IDLE) {

    /**
     * Positional copy; the single field is the report.
     */
    fun copySafe(
      performanceReport: PlaybackPerformanceReport? = this.performanceReport
    ): StateChangeIdle = copy(performanceReport)

    companion object {
      // A missing or null e leaves the report null.
      @JvmStatic
      @JsonCreator
      fun fromJson(
        @JsonProperty("e") performanceReport: PlaybackPerformanceReport?
      ): StateChangeIdle = StateChangeIdle(performanceReport)

      // Called with no arguments, yields an idle message without a report.
      operator fun invoke(
        performanceReport: PlaybackPerformanceReport? = null
      ): StateChangeIdle = StateChangeIdle(performanceReport)
    }
  }

  /**
   * A singleton with no payload; StateChangePlaying below is likewise empty.
   */
  object StateChangeLoading : ConnectOnStateChangeServerMessage(Type.LOADING)

  object StateChangePlaying : ConnectOnStateChangeServerMessage(Type.PLAYING)

  /**
   * Both fields are optional: e holds the report and f a PauseReason code, so f = "A" reads as
   * PAUSE_REASON_USER.
   */
  @ConsistentCopyVisibility
  data class StateChangePaused private constructor(
    @get:JsonProperty("e")
    val performanceReport: PlaybackPerformanceReport?,
    @get:JsonProperty("f")
    val reason: PauseReason?
  ) : ConnectOnStateChangeServerMessage(Type.PAUSED) {

    /**
     * Positional copy in constructor order: report first, then reason.
     */
    fun copySafe(
      performanceReport: PlaybackPerformanceReport? = this.performanceReport,
      reason: PauseReason? = this.reason
    ): StateChangePaused = copy(performanceReport, reason)

    companion object {
      // Either key may be absent; the reason is parsed through PauseReason.fromValue, which
      // rejects unknown codes.
      @JvmStatic
      @JsonCreator
      fun fromJson(
        @JsonProperty("e") performanceReport: PlaybackPerformanceReport?,
        @JsonProperty("f") reason: PauseReason?
      ): StateChangePaused = StateChangePaused(performanceReport, reason)

      // Both default to null, so StateChangePaused() carries neither report nor reason.
      operator fun invoke(
        performanceReport: PlaybackPerformanceReport? = null,
        reason: PauseReason? = null
      ): StateChangePaused = StateChangePaused(performanceReport, reason)
    }
  }

  /**
   * message under key D is required, unlike the optional payloads of the idle, paused and
   * destroyed states; the report under e is optional.
   */
  @ConsistentCopyVisibility
  data class StateChangeErrored private constructor(
    @get:JsonProperty("D")
    val message: String,
    @get:JsonProperty("e")
    val performanceReport: PlaybackPerformanceReport?
  ) : ConnectOnStateChangeServerMessage(Type.ERRORED) {

    /**
     * Positional copy: message first, then report, matching the constructor.
     */
    fun copySafe(
      message: String = this.message,
      performanceReport: PlaybackPerformanceReport? = this.performanceReport
    ): StateChangeErrored = copy(message, performanceReport)

    companion object {
      // A missing D cannot produce an errored message because message is non-null.
      @JvmStatic
      @JsonCreator
      fun fromJson(
        @JsonProperty("D") message: String,
        @JsonProperty("e") performanceReport: PlaybackPerformanceReport?
      ): StateChangeErrored = StateChangeErrored(message, performanceReport)

      // message is first and has no default, so invoke(text) builds an errored state with no
      // report.
      operator fun invoke(
        message: String,
        performanceReport: PlaybackPerformanceReport? = null
      ): StateChangeErrored = StateChangeErrored(message, performanceReport)
    }
  }

  /**
   * e holds the report and f a DestroyReason code, so f = "B" reads as DESTROY_REASON_ERROR; both
   * may be absent.
   */
  @ConsistentCopyVisibility
  data class StateChangeDestroyed private constructor(
    @get:JsonProperty("e")
    val performanceReport: PlaybackPerformanceReport?,
    @get:JsonProperty("f")
    val reason: DestroyReason?
  ) : ConnectOnStateChangeServerMessage(Type.DESTROYED) {

    /**
     * Positional copy in constructor order: report, then reason.
     */
    fun copySafe(
      performanceReport: PlaybackPerformanceReport? = this.performanceReport,
      reason: DestroyReason? = this.reason
    ): StateChangeDestroyed = copy(performanceReport, reason)

    companion object {
      // Reason codes go through DestroyReason.fromValue, so a code other than "A" or "B" fails the
      // whole message.
      @JvmStatic
      @JsonCreator
      fun fromJson(
        @JsonProperty("e") performanceReport: PlaybackPerformanceReport?,
        @JsonProperty("f") reason: DestroyReason?
      ): StateChangeDestroyed = StateChangeDestroyed(performanceReport, reason)

      // With no arguments, yields a destroyed state with neither report nor reason.
      operator fun invoke(
        performanceReport: PlaybackPerformanceReport? = null,
        reason: DestroyReason? = null
      ): StateChangeDestroyed = StateChangeDestroyed(performanceReport, reason)
    }
  }

  /**
   * A singleton with no payload.
   */
  object StateChangeSeekStarted : ConnectOnStateChangeServerMessage(Type.SEEK_STARTED)

  /**
   * endReason under key A is non-null, so a seek-ended message always states how the seek ended.
   */
  @ConsistentCopyVisibility
  data class StateChangeSeekEnded private constructor(
    @get:JsonProperty("A")
    val endReason: SeekEndReason
  ) : ConnectOnStateChangeServerMessage(Type.SEEK_ENDED) {

    /**
     * Defaults to the current reason; the field can never be set to null.
     */
    fun copySafe(
      endReason: SeekEndReason = this.endReason
    ): StateChangeSeekEnded = copy(endReason)

    companion object {
      // Key A must hold a code that SeekEndReason.fromValue accepts: "A", "B" or "C".
      @JvmStatic
      @JsonCreator
      fun fromJson(
        @JsonProperty("A") endReason: SeekEndReason
      ): StateChangeSeekEnded = StateChangeSeekEnded(endReason)

      // The reason has no default and must be passed.
      operator fun invoke(
        endReason: SeekEndReason
      ): StateChangeSeekEnded = StateChangeSeekEnded(endReason)
    }
  }

  /**
   * Holds at most one StallReason under key i, whereas PlaybackPerformanceReport collects a list
   * of them.
   */
  @ConsistentCopyVisibility
  data class StateChangeBuffering private constructor(
    @get:JsonProperty("i")
    val stallReason: StallReason?
  ) : ConnectOnStateChangeServerMessage(Type.BUFFERING) {

    /**
     * Positional copy of the single stall reason.
     */
    fun copySafe(
      stallReason: StallReason? = this.stallReason
    ): StateChangeBuffering = copy(stallReason)

    companion object {
      // A missing i leaves stallReason null; an unknown code throws in StallReason.fromValue.
      @JvmStatic
      @JsonCreator
      fun fromJson(
        @JsonProperty("i") stallReason: StallReason?
      ): StateChangeBuffering = StateChangeBuffering(stallReason)

      // Defaults to null, for a buffering state with no stated reason.
      operator fun invoke(
        stallReason: StallReason? = null
      ): StateChangeBuffering = StateChangeBuffering(stallReason)
    }
  }

  /**
   * A singleton with no payload.
   */
  object StateChangeReadyToPlay : ConnectOnStateChangeServerMessage(Type.READY_TO_PLAY)

  /**
   * Declared after its users, which Kotlin allows. Constant order matches the name order A to H,
   * then g and h, in the subtype list above.
   */
  enum class Type {
    IDLE,
    LOADING,
    PLAYING,
    PAUSED,
    ERRORED,
    DESTROYED,
    SEEK_STARTED,
    SEEK_ENDED,
    BUFFERING,
    READY_TO_PLAY
  }
}

/**
 * Keys do not follow field order: A is the input, B the correlation id, E the source, D the
 * config, C isVideoOnlyPlayback and F the engine preference. Only initialInput is required.
 */
@ConsistentCopyVisibility
data class InitializePlayerRequest private constructor(
  @get:JsonProperty("A") val initialInput: LocalVideoPlaybackProto.DocumentInput,
  @get:JsonProperty("B") val analyticsCorrelationId: String?,
  @get:JsonProperty("E") val analyticsSource: String?,
  @get:JsonProperty("D") val playerConfig: LocalVideoPlaybackProto.PlayerConfig?,
  @get:JsonProperty("C") val isVideoOnlyPlayback: Boolean?,
  @get:JsonProperty("F") val preferNativeVideoEngine: Boolean?
) {

  /**
   * Passes values positionally, so they must follow the constructor order rather than the letter
   * keys.
   */
  fun copySafe(
    initialInput: LocalVideoPlaybackProto.DocumentInput = this.initialInput,
    analyticsCorrelationId: String? = this.analyticsCorrelationId,
    analyticsSource: String? = this.analyticsSource,
    playerConfig: LocalVideoPlaybackProto.PlayerConfig? = this.playerConfig,
    isVideoOnlyPlayback: Boolean? = this.isVideoOnlyPlayback,
    preferNativeVideoEngine: Boolean? = this.preferNativeVideoEngine
  ) = copy(
      initialInput, analyticsCorrelationId, analyticsSource, playerConfig,
      isVideoOnlyPlayback, preferNativeVideoEngine)

  companion object {
    // Everything except initialInput defaults to null; for example, InitializePlayerRequest(input)
    // sends no analytics, config or preferences.
    operator fun invoke(
      initialInput: LocalVideoPlaybackProto.DocumentInput,
      analyticsCorrelationId: String? = null,
      analyticsSource: String? = null,
      playerConfig: LocalVideoPlaybackProto.PlayerConfig? = null,
      isVideoOnlyPlayback: Boolean? = null,
      preferNativeVideoEngine: Boolean? = null
    ) = InitializePlayerRequest(
        initialInput, analyticsCorrelationId, analyticsSource, playerConfig,
        isVideoOnlyPlayback, preferNativeVideoEngine)

    // Has no list fields, so values arrive as read; a present D is built through
    // PlayerConfig.fromJson.
    @JsonCreator
    @JvmStatic
    fun fromJson(
      @JsonProperty("A")
      initialInput: LocalVideoPlaybackProto.DocumentInput,
      @JsonProperty("B")
      analyticsCorrelationId: String?,
      @JsonProperty("E")
      analyticsSource: String?,
      @JsonProperty("D")
      playerConfig: LocalVideoPlaybackProto.PlayerConfig?,
      @JsonProperty("C")
      isVideoOnlyPlayback: Boolean?,
      @JsonProperty("F")
      preferNativeVideoEngine: Boolean?
    ) = InitializePlayerRequest(
        initialInput, analyticsCorrelationId, analyticsSource, playerConfig,
        isVideoOnlyPlayback, preferNativeVideoEngine)
  }
}

/**
 * Name "A" selects the success class and "B" the error class.
 */
@JsonSubTypes(
    JsonSubTypes.Type(
        name = "A", value = InitializePlayerResponse.InitializePlayerResponseSuccess::class),
    JsonSubTypes.Type(
        name = "B", value = InitializePlayerResponse.InitializePlayerResponseError::class))
/**
 * A missing or unregistered "A?" id falls back to the success class; visible = true then routes
 * the id to its validateDiscriminatorValue.
 */
@JsonTypeInfo(
    use = JsonTypeInfo.Id.NAME,
    include = JsonTypeInfo.As.PROPERTY,
    property = "A?",
    defaultImpl = InitializePlayerResponse.InitializePlayerResponseSuccess::class,
    visible = true)
/**
 * type is fixed by each subclass constructor, and videoEngine is overridden in each subclass so
 * the key e sits on the subclass getter.
 */
sealed class InitializePlayerResponse(
    @JsonIgnore
    val type: Type,
    open val videoEngine: LocalVideoPlaybackProto.VideoEngine?
) {

  /**
   * One constant per subclass.
   */
  enum class Type {
    SUCCESS,
    ERROR
  }

  @ConsistentCopyVisibility
  data class InitializePlayerResponseSuccess private constructor(
    @get:JsonProperty("e") override val videoEngine: LocalVideoPlaybackProto.VideoEngine?
  ) :
      InitializePlayerResponse(Type.SUCCESS, videoEngine) {

    // Rejects a discriminator value that does not belong to this subtype.
    @JsonProperty("A?")
    fun validateDiscriminatorValue(value: String) {
      // For example, an id "Q" lands here through defaultImpl and stops at this require, "A"
      // passes, and a message without "A?" never reaches this line.
      require(value == "A") { "Invalid type id '$value' as a subtype of InitializePlayerResponse" }
    }

    /**
     * Positional copy of the engine; the type stays SUCCESS.
     */
    fun copySafe(
        videoEngine: LocalVideoPlaybackProto.VideoEngine? = this.videoEngine
    ) = copy(videoEngine)

    companion object {
      // Defaults to null; InitializePlayerResponseSuccess() reports no engine.
      operator fun invoke(
          videoEngine: LocalVideoPlaybackProto.VideoEngine? = null
      ) = InitializePlayerResponseSuccess(videoEngine)

      // The parameter is named engine, not videoEngine; the JSON key e, not the Kotlin name, binds
      // it.
      @JsonCreator
      @JvmStatic
      fun fromJson(
          @JsonProperty("e")
          engine: LocalVideoPlaybackProto.VideoEngine?
      ) = InitializePlayerResponseSuccess(engine)
    }
  }

  /**
   * Carries the message under key A, separate from the "A?" type id, plus the optional engine
   * under e.
   */
  @ConsistentCopyVisibility
  data class InitializePlayerResponseError private constructor(
      @get:JsonProperty("e") override val videoEngine: LocalVideoPlaybackProto.VideoEngine?,
      @get:JsonProperty("A") val message: String
  ) :
      InitializePlayerResponse(Type.ERROR, videoEngine) {

    /**
     * Positional copy: engine first, then message.
     */
    fun copySafe(
        videoEngine: LocalVideoPlaybackProto.VideoEngine? = this.videoEngine,
        message: String = this.message
    ) = copy(videoEngine, message)

    companion object {
      // Engine comes first with a default, so callers skipping it pass message by name.
      operator fun invoke(
          videoEngine: LocalVideoPlaybackProto.VideoEngine? = null,
          message: String
      ) = InitializePlayerResponseError(videoEngine, message)

      // message is non-null, so an error without key A cannot be built.
      @JsonCreator
      @JvmStatic
      fun fromJson(
          @JsonProperty("e")
          engine: LocalVideoPlaybackProto.VideoEngine?,
          @JsonProperty("A")
          message: String
      ) = InitializePlayerResponseError(engine, message)
    }
  }
}

/**
 * Holds an optional performance report under key A.
 */
data class PauseResponse private constructor(
    /**
     * A performance report summarizing the playback.
     */
    @get:JsonProperty("A")
    val performanceReport: PlaybackPerformanceReport?,
) {
    /** Creates a copy of this [PauseResponse] */
    fun copySafe(
        performanceReport: PlaybackPerformanceReport? = this.performanceReport,
    ): PauseResponse = copy(
        performanceReport = performanceReport,
    )

    companion object {
        // With no arguments, yields a response without a report.
        operator fun invoke(
            performanceReport: PlaybackPerformanceReport? = null,
        ): PauseResponse = PauseResponse(
            performanceReport = performanceReport,
        )

        // A missing or null key A leaves the report null.
        @JvmStatic
        @JsonCreator
        fun fromJson(
            @JsonProperty("A") performanceReport: PlaybackPerformanceReport?,
        ): PauseResponse = PauseResponse(
            performanceReport = performanceReport,
        )
    }
}

/**
 * Only engine is required. The nullable flags, message and counters keep an absent value distinct
 * from false or zero. stallReasons is never null on an instance because both factories supply an
 * empty list.
 */
data class PlaybackPerformanceReport private constructor(
    /**
     * The video engine used for playback.
     */
    @get:JsonProperty("A")
    val engine: VideoEngine,

    /**
     * Whether some error was encountered during playback.
     */
    @get:JsonProperty("B")
    val hasError: Boolean?,

    /**
     * The error message encountered during playback.
     */
    @get:JsonProperty("C")
    val errorMessage: String?,

    /**
     * The list of reasons for stalls during playback.
     */
    @get:JsonProperty("D")
    val stallReasons: List<StallReason>,

    /**
     * The reason for ending playback.
     */
    @get:JsonProperty("E")
    val endPlaybackReason: EndPlaybackReason?,

    /**
     * How many stalls occurred during playback.
     */
    @get:JsonProperty("F")
    val numStalls: Int?,

    /**
     * Duration of time spent stalling during playback, in milliseconds.
     */
    @get:JsonProperty("G")
    val stallTimeMs: Long?,
) {
    /** Creates a copy of this [PlaybackPerformanceReport] */
    fun copySafe(
        engine: VideoEngine = this.engine,
        hasError: Boolean? = this.hasError,
        errorMessage: String? = this.errorMessage,
        stallReasons: List<StallReason> = this.stallReasons,
        endPlaybackReason: EndPlaybackReason? = this.endPlaybackReason,
        numStalls: Int? = this.numStalls,
        stallTimeMs: Long? = this.stallTimeMs,
    ): PlaybackPerformanceReport = copy(
        engine = engine,
        hasError = hasError,
        errorMessage = errorMessage,
        stallReasons = stallReasons,
        endPlaybackReason = endPlaybackReason,
        numStalls = numStalls,
        stallTimeMs = stallTimeMs,
    )

    companion object {
        // stallReasons defaults to emptyList() and every other optional field to null, so only the
        // engine must be given.
        operator fun invoke(
            engine: VideoEngine,
            hasError: Boolean? = null,
            errorMessage: String? = null,
            stallReasons: List<StallReason> = emptyList(),
            endPlaybackReason: EndPlaybackReason? = null,
            numStalls: Int? = null,
            stallTimeMs: Long? = null,
        ): PlaybackPerformanceReport = PlaybackPerformanceReport(
            engine = engine,
            hasError = hasError,
            errorMessage = errorMessage,
            stallReasons = stallReasons,
            endPlaybackReason = endPlaybackReason,
            numStalls = numStalls,
            stallTimeMs = stallTimeMs,
        )

        // A null or missing D becomes an empty list. For example, {"A":"B"} yields
        // VIDEO_ENGINE_COMPOSITOR through VideoEngine.fromValue, no stall reasons, and null in
        // every other field.
        @JvmStatic
        @JsonCreator
        fun fromJson(
            @JsonProperty("A") engine: VideoEngine,
            @JsonProperty("B") hasError: Boolean?,
            @JsonProperty("C") errorMessage: String?,
            @JsonProperty("D") stallReasons: List<StallReason>?,
            @JsonProperty("E") endPlaybackReason: EndPlaybackReason?,
            @JsonProperty("F") numStalls: Int?,
            @JsonProperty("G") stallTimeMs: Long?,
        ): PlaybackPerformanceReport = PlaybackPerformanceReport(
            engine = engine,
            hasError = hasError,
            errorMessage = errorMessage,
            stallReasons = stallReasons ?: emptyList(),
            endPlaybackReason = endPlaybackReason,
            numStalls = numStalls,
            stallTimeMs = stallTimeMs,
        )
    }
}

/**
 * Two file lists, for video under key A and audio under key B; neither is ever null on an
 * instance.
 */
data class PrefetchMediaAssetsRequest private constructor (

    @get:JsonProperty("A")
    val videoFiles: List<VideoFilesProto>,

    @get:JsonProperty("B")
    val audioFiles: List<AudioFilesProto>

) {

    companion object {
    

        // Missing lists in the JSON are read as empty lists.
        @JvmStatic
        @JsonCreator
        fun fromJson(
            @JsonProperty("A")
            videoFiles: List<VideoFilesProto>?,
    
            @JsonProperty("B")
            audioFiles: List<AudioFilesProto>?
        )
            = PrefetchMediaAssetsRequest(
                videoFiles ?: listOf(),
                audioFiles ?: listOf()
            )

        /**
         * Both lists default to empty, so a caller can name only the list it needs.
         */
        operator fun invoke(
            videoFiles: List<VideoFilesProto> = listOf(),
            audioFiles: List<AudioFilesProto> = listOf()
        )
            = PrefetchMediaAssetsRequest(
                videoFiles,
                audioFiles
            )

    
    }

    
     /**
      * Neither parameter has a default, so both lists must be passed even when only one changes.
      */
     fun copySafe (
        videoFiles: List<VideoFilesProto>,
        audioFiles: List<AudioFilesProto>
    ) = 
        copy (
            videoFiles = videoFiles,
            audioFiles = audioFiles
        )

}

@ConsistentCopyVisibility
data class CheckNveDocumentSupportRequest private constructor(
        @get:JsonProperty("A") val documentContentBlob: String,
        @get:JsonProperty("B") val mode: LocalVideoPlaybackProto.NveDocumentSupportCheckMode
) {
    companion object {
        /**
         * Both keys are required; mode must match a constant name exactly.
         */
        @JvmStatic
        @JsonCreator
        fun fromJson(
                @JsonProperty("A") documentContentBlob: String,
                @JsonProperty("B") mode: LocalVideoPlaybackProto.NveDocumentSupportCheckMode
        ) = CheckNveDocumentSupportRequest(documentContentBlob, mode)

        /**
         * Kotlin factory; neither argument has a default.
         */
        operator fun invoke(
                documentContentBlob: String,
                mode: LocalVideoPlaybackProto.NveDocumentSupportCheckMode
        ) = CheckNveDocumentSupportRequest(documentContentBlob, mode)
    }

    @Suppress("DataClassCopy")
    fun copySafe(
            documentContentBlob: String = this.documentContentBlob,
            mode: LocalVideoPlaybackProto.NveDocumentSupportCheckMode = this.mode
    ): CheckNveDocumentSupportRequest {
        // Named copy; each value defaults to the current one in the signature above.
        return copy(documentContentBlob = documentContentBlob, mode = mode)
    }
}

/**
 * A singleton with no fields.
 */
object UpdatePlayerBoundsResponse

/**
 * The video playback engine that is used internally by the app.
 */
enum class VideoEngine {
  VIDEO_ENGINE_NVE,
  VIDEO_ENGINE_COMPOSITOR;

  /**
   * Codes: VIDEO_ENGINE_NVE is "A" and VIDEO_ENGINE_COMPOSITOR is "B". The same codes appear under
   * key e in the initialize and update-document responses and under key A in
   * PlaybackPerformanceReport.
   */
  @get:JsonValue
  val value: String
    get() = when (this) {
      VIDEO_ENGINE_NVE -> "A"
      VIDEO_ENGINE_COMPOSITOR -> "B"
    }

  companion object {
    /**
     * Inverse of value; any code other than "A" or "B" throws IllegalArgumentException.
     */
    @JsonCreator
    @JvmStatic
    fun fromValue(value: String): VideoEngine = when (value) {
      "A" -> VIDEO_ENGINE_NVE
      "B" -> VIDEO_ENGINE_COMPOSITOR
      else -> throw IllegalArgumentException("unknown VideoEngine value: $value")
    }
  }
}

/**
 * A singleton with no fields; ShowPlayerRequest and ShowPlayerResponse below are likewise empty.
 */
object SeekToTimeResponse

object ShowPlayerRequest

object ShowPlayerResponse

/**
 * Represents reasons why video or audio playback is stalled.
 */
enum class StallReason {
    /**
     * The reason is not known.
     */
    STALL_REASON_UNKNOWN,

    /**
     * Buffering video and/or audio.
     */
    STALL_REASON_BUFFERING,

    /**
     * Buffering audio.
     */
    STALL_REASON_BUFFERING_AUDIO,

    /**
     * Buffering video.
     */
    STALL_REASON_BUFFERING_VIDEO;

    /**
     * Serves both the single reason under key i of StateChangeBuffering and each element of
     * PlaybackPerformanceReport.stallReasons, so the list [STALL_REASON_BUFFERING_AUDIO,
     * STALL_REASON_UNKNOWN] is written as ["C","A"].
     */
    @JsonValue
    fun getValue(): String = when (this) {
        STALL_REASON_UNKNOWN -> "A"
        STALL_REASON_BUFFERING -> "B"
        STALL_REASON_BUFFERING_AUDIO -> "C"
        STALL_REASON_BUFFERING_VIDEO -> "D"
    }

    companion object {
        /**
         * Inverse of getValue; an unlisted code throws, which fails the whole list or message
         * holding it.
         */
        @JvmStatic
        @JsonCreator
        fun fromValue(value: String): StallReason = when (value) {
            "A" -> STALL_REASON_UNKNOWN
            "B" -> STALL_REASON_BUFFERING
            "C" -> STALL_REASON_BUFFERING_AUDIO
            "D" -> STALL_REASON_BUFFERING_VIDEO
            else -> throw IllegalArgumentException(
                "unknown StallReason value: $value"
            )
        }
    }
}

/**
 * The reason for pausing playback.
 */
enum class PauseReason(
    @get:JsonValue
    val value: String
) {
    /**
     * Here each code is fixed in the constructor rather than in a when, so the compiler demands
     * one for every constant.
     */
    PAUSE_REASON_USER("A"),
    PAUSE_REASON_ENDED("B"),
    PAUSE_REASON_ERROR("C"),
    ;

    companion object {
        /**
         * Repeats the constructor codes in a separate when. A new constant needs its branch here
         * by hand, and nothing checks that the two mappings agree.
         */
        @JvmStatic
        @JsonCreator
        fun fromValue(value: String): PauseReason =
            when (value) {
                "A" -> PAUSE_REASON_USER
                "B" -> PAUSE_REASON_ENDED
                "C" -> PAUSE_REASON_ERROR
                else -> throw IllegalArgumentException("unknown PauseReason value: $value")
            }
    }
}

/**
 * A singleton with no fields; PlayRequest and PlayResponse below are likewise empty.
 */
object PauseRequest

object PlayRequest

object PlayResponse

/**
 * A time expressed as value ticks at timescale ticks per second. For example, timescale 600 with
 * value 1500 is 2.5 seconds, as is timescale 1000 with value 2500. Equality compares both fields,
 * so those two are not equal.
 */
data class PlaybackTime private constructor(
    /**
     * The timescale of playback units per second.
     */
    @get:JsonProperty("A")
    val timescale: Int,

    /**
     * The value of the playback time in timescale units.
     */
    @get:JsonProperty("B")
    val value: Long,
) {
    /** Creates a copy of this [PlaybackTime] */
    fun copySafe(
        timescale: Int = this.timescale,
        value: Long = this.value,
    ): PlaybackTime = copy(
        timescale = timescale,
        value = value,
    )

    companion object {
        // Both parts are required; no normalisation between timescales is done.
        operator fun invoke(
            timescale: Int,
            value: Long,
        ): PlaybackTime = PlaybackTime(
            timescale = timescale,
            value = value,
        )

        // Both keys are required and passed through unchanged.
        @JvmStatic
        @JsonCreator
        fun fromJson(
            @JsonProperty("A") timescale: Int,
            @JsonProperty("B") value: Long,
        ): PlaybackTime = PlaybackTime(
            timescale = timescale,
            value = value,
        )
    }
}

/**
 * Keys are A for fullscreen, B for controls, D for options and C for lastFrameSnapshots. It is
 * separate from the nullable lastFrameSnapshots inside PlayerOptions.
 */
data class PlayerConfig private constructor(
  @get:JsonProperty("A")
  val fullscreen: Boolean,

  @get:JsonProperty("B")
  val controls: List<PlayerControl>,

  @get:JsonProperty("D")
  val options: PlayerOptions?,

  @get:JsonProperty("C")
  val lastFrameSnapshots: Boolean
) {

  /**
   * Positional copy, so the values must stay in constructor order, not key order.
   */
  fun copySafe(
    fullscreen: Boolean = this.fullscreen,
    controls: List<PlayerControl> = this.controls,
    options: PlayerOptions? = this.options,
    lastFrameSnapshots: Boolean = this.lastFrameSnapshots
  ): PlayerConfig = copy(fullscreen, controls, options, lastFrameSnapshots)

  companion object {
    // A missing controls list in the JSON is read as an empty list.
    @JsonCreator
    @JvmStatic
    fun fromJson(
      @JsonProperty("A") fullscreen: Boolean,
      @JsonProperty("B") controls: List<PlayerControl>?,
      @JsonProperty("D") options: PlayerOptions?,
      @JsonProperty("C") lastFrameSnapshots: Boolean
    ): PlayerConfig = PlayerConfig(fullscreen, controls ?: emptyList(), options, lastFrameSnapshots)

    // Every parameter has a default, so PlayerConfig() is not fullscreen, has no controls, no
    // options, and lastFrameSnapshots set to false. fromJson gives the two Booleans no such
    // default.
    operator fun invoke(
      fullscreen: Boolean = false,
      controls: List<PlayerControl> = emptyList(),
      options: PlayerOptions? = null,
      lastFrameSnapshots: Boolean = false
    ): PlayerConfig = PlayerConfig(fullscreen, controls, options, lastFrameSnapshots)
  }
}

/**
 * Seven controls with codes A to G in declaration order; they fill PlayerConfig.controls.
 */
enum class PlayerControl {
  CONTROLBAR,
  TIME,
  CENTER_PLAY,
  AUDIO,
  CAPTIONS,
  RETRY,
  LOADING_INDICATOR;

  /**
   * The exhaustive when forces a code for each new constant, while fromValue must be updated
   * separately.
   */
  @get:JsonValue
  val value: String
    get() = when (this) {
      CONTROLBAR -> "A"
      TIME -> "B"
      CENTER_PLAY -> "C"
      AUDIO -> "D"
      CAPTIONS -> "E"
      RETRY -> "F"
      LOADING_INDICATOR -> "G"
    }

  companion object {
    /**
     * Inverse of value: "E" yields CAPTIONS, and an unlisted code throws, failing the whole
     * controls list.
     */
    @JsonCreator
    @JvmStatic
    fun fromValue(value: String): PlayerControl = when (value) {
      "A" -> CONTROLBAR
      "B" -> TIME
      "C" -> CENTER_PLAY
      "D" -> AUDIO
      "E" -> CAPTIONS
      "F" -> RETRY
      "G" -> LOADING_INDICATOR
      else -> throw IllegalArgumentException("unknown PlayerControl value: $value")
    }
  }
}

/**
 * Six nullable options under keys A to F. playbackTimeoutMs is an Int that carries no unit
 * conversion here.
 */
data class PlayerOptions private constructor(
  @get:JsonProperty("A")
  val loop: Boolean?,

  @get:JsonProperty("B")
  val roundedCorners: Boolean?,

  @get:JsonProperty("C")
  val touchPassThrough: Boolean?,

  @get:JsonProperty("D")
  val playbackTimeoutMs: Int?,

  @get:JsonProperty("E")
  val transcodeDeviceVideoTrims: Boolean?,

  @get:JsonProperty("F")
  val lastFrameSnapshots: Boolean?
) {

  /**
   * Positional copy in constructor order, A through F.
   */
  fun copySafe(
    loop: Boolean? = this.loop,
    roundedCorners: Boolean? = this.roundedCorners,
    touchPassThrough: Boolean? = this.touchPassThrough,
    playbackTimeoutMs: Int? = this.playbackTimeoutMs,
    transcodeDeviceVideoTrims: Boolean? = this.transcodeDeviceVideoTrims,
    lastFrameSnapshots: Boolean? = this.lastFrameSnapshots
  ): PlayerOptions = copy(
    loop,
    roundedCorners,
    touchPassThrough,
    playbackTimeoutMs,
    transcodeDeviceVideoTrims,
    lastFrameSnapshots
  )

  companion object {
    // Values pass through unchanged, and missing keys stay null.
    @JsonCreator
    @JvmStatic
    fun fromJson(
      @JsonProperty("A") loop: Boolean?,
      @JsonProperty("B") roundedCorners: Boolean?,
      @JsonProperty("C") touchPassThrough: Boolean?,
      @JsonProperty("D") playbackTimeoutMs: Int?,
      @JsonProperty("E") transcodeDeviceVideoTrims: Boolean?,
      @JsonProperty("F") lastFrameSnapshots: Boolean?
    ): PlayerOptions = PlayerOptions(
      loop,
      roundedCorners,
      touchPassThrough,
      playbackTimeoutMs,
      transcodeDeviceVideoTrims,
      lastFrameSnapshots
    )

    // Every option defaults to null, so PlayerOptions(loop = true) sets only looping.
    operator fun invoke(
      loop: Boolean? = null,
      roundedCorners: Boolean? = null,
      touchPassThrough: Boolean? = null,
      playbackTimeoutMs: Int? = null,
      transcodeDeviceVideoTrims: Boolean? = null,
      lastFrameSnapshots: Boolean? = null
    ): PlayerOptions = PlayerOptions(
      loop,
      roundedCorners,
      touchPassThrough,
      playbackTimeoutMs,
      transcodeDeviceVideoTrims,
      lastFrameSnapshots
    )
  }
}

/**
 * A missing or unregistered "A?" id falls back to the success object; visible = true passes the id
 * on to the chosen subtype as well.
 */
@JsonTypeInfo(
    property = "A?",
    defaultImpl = PrefetchMediaAssetsResponse.PrefetchMediaAssetsResponseSuccess::class,
    use = JsonTypeInfo.Id.NAME,
    include = JsonTypeInfo.As.PROPERTY,
    visible = true
)
/**
 * Name "A" is success and "B" is error.
 */
@JsonSubTypes(value = [
    JsonSubTypes.Type(PrefetchMediaAssetsResponse.PrefetchMediaAssetsResponseSuccess::class, name = "A"),
    JsonSubTypes.Type(PrefetchMediaAssetsResponse.PrefetchMediaAssetsResponseError::class, name = "B")
])
/**
 * Each subclass fixes type to one constant.
 */
sealed class PrefetchMediaAssetsResponse(
    @field:JsonIgnore
    val type: Type
) {

    /**
     * One constant per subclass.
     */
    enum class Type {
    
    SUCCESS,
    ERROR
    }

    /**
     * The error message sits under key A, a field key distinct from the "A?" type id.
     */
    data class PrefetchMediaAssetsResponseError private constructor (

        @get:JsonProperty("A")
        val message: String

    ) : PrefetchMediaAssetsResponse(Type.ERROR) {

        companion object {
        

            /**
             * message is non-null, so an error without key A cannot be built.
             */
            @JvmStatic
            @JsonCreator
            fun fromJson(
                @JsonProperty("A")
                message: String
            )
                = PrefetchMediaAssetsResponseError(
                    message
                )

            /**
             * Kotlin factory; the message is required.
             */
            operator fun invoke(
                message: String
            )
                = PrefetchMediaAssetsResponseError(
                    message
                )

        
        }

        
         /**
          * The message has no default and must always be passed.
          */
         fun copySafe (
            message: String
        ) = 
            copy (
                message = message
            )

    }

    /**
     * A singleton success with no payload.
     */
    object PrefetchMediaAssetsResponseSuccess :
        PrefetchMediaAssetsResponse(Type.SUCCESS) {
    
    }

}

/**
 * Positional order is width, height, x, y, not x first. For example, Rect(100, 50, 10, 20) is 100
 * wide and 50 high at x = 10, y = 20. Keys A to D follow the same order.
 */
data class Rect private constructor (

    @get:JsonProperty("A")
    val width: Int,

    @get:JsonProperty("B")
    val height: Int,

    @get:JsonProperty("C")
    val x: Int,

    @get:JsonProperty("D")
    val y: Int

) {

    companion object {
    

        /**
         * All four keys are required integers.
         */
        @JvmStatic
        @JsonCreator
        fun fromJson(
            @JsonProperty("A")
            width: Int,
    
            @JsonProperty("B")
            height: Int,
    
            @JsonProperty("C")
            x: Int,
    
            @JsonProperty("D")
            y: Int
        )
            = Rect(
                width,
                height,
                x,
                y
            )

        /**
         * Same positional order as the constructor: width, height, x, y.
         */
        operator fun invoke(
            width: Int,
            height: Int,
            x: Int,
            y: Int
        )
            = Rect(
                width,
                height,
                x,
                y
            )

    
    }

    
     /**
      * All four values must be passed, even to move the rect without resizing it.
      */
     fun copySafe (
        width: Int,
        height: Int,
        x: Int,
        y: Int
    ) = 
        copy (
            width = width,
            height = height,
            x = x,
            y = y
        )

}

/**
 * Carried as key A of StateChangeSeekEnded, with codes A to C in declaration order.
 */
enum class SeekEndReason {

    SEEK_END_REASON_ENDED,
    SEEK_END_REASON_DISRUPTED,
    SEEK_END_REASON_ERROR;
    
    /**
     * The exhaustive when requires a code for each new constant.
     */
    @get:JsonValue
    val value: String get() {
        return when (this) {
            SEEK_END_REASON_ENDED -> "A"
            SEEK_END_REASON_DISRUPTED -> "B"
            SEEK_END_REASON_ERROR -> "C"
        }
    }

    companion object {
        /**
         * Inverse of value: "B" yields SEEK_END_REASON_DISRUPTED, and any other unlisted code
         * throws.
         */
        @JvmStatic
        @JsonCreator
        fun fromValue(value: String) = when (value) {
            "A" -> SEEK_END_REASON_ENDED
            "B" -> SEEK_END_REASON_DISRUPTED
            "C" -> SEEK_END_REASON_ERROR
            else -> throw IllegalArgumentException("unknown SeekEndReason value: $value")
        }
    }
}

/**
 * Wraps the target time as a PlaybackTime under key A.
 */
data class SeekToTimeRequest private constructor (

    @get:JsonProperty("A")
    val time: PlaybackTime

) {

    companion object {
    

        /**
         * Key A is required and is built through PlaybackTime.fromJson.
         */
        @JvmStatic
        @JsonCreator
        fun fromJson(
            @JsonProperty("A")
            time: PlaybackTime
        )
            = SeekToTimeRequest(
                time
            )

        /**
         * Kotlin factory; the time is required.
         */
        operator fun invoke(
            time: PlaybackTime
        )
            = SeekToTimeRequest(
                time
            )

    
    }

    
     /**
      * The time must always be passed.
      */
     fun copySafe (
        time: PlaybackTime
    ) = 
        copy (
            time = time
        )

}

/**
 * No defaultImpl and no visible flag, so a success needs an explicit "A?" of "A" and the id is not
 * passed to the subtypes.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, property = "A?", include = JsonTypeInfo.As.PROPERTY)
@JsonSubTypes(value = [
    JsonSubTypes.Type(CheckNveDocumentSupportResponse.CheckNveDocumentSupportResponseSuccess::class, name = "A"),
    JsonSubTypes.Type(CheckNveDocumentSupportResponse.CheckNveDocumentSupportResponseError::class, name = "B")
])
/**
 * Abstract with a private constructor instead of sealed, so only the two nested classes can extend
 * it. A when over the class therefore needs an else branch, while a when over type does not.
 */
abstract class CheckNveDocumentSupportResponse private constructor(@field:JsonIgnore val type: CheckNveDocumentSupportResponse.Type) {
    /**
     * One constant per subclass.
     */
    enum class Type {
        SUCCESS,
        ERROR
    }

    /**
     * supported under key A is required; the four feature lists sit under E, B, C and F and are
     * never null on an instance.
     */
    @ConsistentCopyVisibility
    data class CheckNveDocumentSupportResponseSuccess private constructor(
            @get:JsonProperty("A") val supported: Boolean,
            @get:JsonProperty("E") val supportedFeatures: List<String>,
            @get:JsonProperty("B") val unsupportedFeatures: List<String>,
            @get:JsonProperty("C") val partiallySupportedFeatures: List<String>,
            @get:JsonProperty("F") val strictBlockingPartialFeatures: List<String>
    ) : CheckNveDocumentSupportResponse(type = CheckNveDocumentSupportResponse.Type.SUCCESS) {
        companion object {
            // Missing feature lists in the JSON are read as empty lists
            @JvmStatic
            @JsonCreator
            fun fromJson(
                    @JsonProperty("A") supported: Boolean,
                    @JsonProperty("E") supportedFeatures: List<String>?,
                    @JsonProperty("B") unsupportedFeatures: List<String>?,
                    @JsonProperty("C") partiallySupportedFeatures: List<String>?,
                    @JsonProperty("F") strictBlockingPartialFeatures: List<String>?
            ) = CheckNveDocumentSupportResponseSuccess(supported,
                    supportedFeatures ?: listOf(), unsupportedFeatures ?: listOf(),
                    partiallySupportedFeatures ?: listOf(), strictBlockingPartialFeatures ?: listOf())

            /**
             * Only supported is required, so invoke(true) yields a supported result with four
             * empty lists.
             */
            operator fun invoke(
                    supported: Boolean,
                    supportedFeatures: List<String> = listOf(),
                    unsupportedFeatures: List<String> = listOf(),
                    partiallySupportedFeatures: List<String> = listOf(),
                    strictBlockingPartialFeatures: List<String> = listOf()
            ) = CheckNveDocumentSupportResponseSuccess(supported, supportedFeatures, unsupportedFeatures,
                    partiallySupportedFeatures, strictBlockingPartialFeatures)
        }

        @Suppress("DataClassCopy")
        fun copySafe(
                supported: Boolean = this.supported,
                supportedFeatures: List<String> = this.supportedFeatures,
                unsupportedFeatures: List<String> = this.unsupportedFeatures,
                partiallySupportedFeatures: List<String> = this.partiallySupportedFeatures,
                strictBlockingPartialFeatures: List<String> = this.strictBlockingPartialFeatures
        ): CheckNveDocumentSupportResponseSuccess {
            // Named copy; each argument defaults to the current value in the signature above.
            return copy(supported = supported, supportedFeatures = supportedFeatures,
                    unsupportedFeatures = unsupportedFeatures, partiallySupportedFeatures = partiallySupportedFeatures,
                    strictBlockingPartialFeatures = strictBlockingPartialFeatures)
        }
    }

    /**
     * Carries only the error text under key D.
     */
    @ConsistentCopyVisibility
    data class CheckNveDocumentSupportResponseError private constructor(
            @get:JsonProperty("D") val errorMessage: String
    ) : CheckNveDocumentSupportResponse(type = CheckNveDocumentSupportResponse.Type.ERROR) {
        companion object {
            /**
             * errorMessage is non-null, so an error without key D cannot be built.
             */
            @JvmStatic
            @JsonCreator
            fun fromJson(@JsonProperty("D") errorMessage: String) = CheckNveDocumentSupportResponseError(errorMessage)

            /**
             * Kotlin factory; the message is required.
             */
            operator fun invoke(errorMessage: String) = CheckNveDocumentSupportResponseError(errorMessage)
        }

        @Suppress("DataClassCopy")
        fun copySafe(errorMessage: String = this.errorMessage): CheckNveDocumentSupportResponseError {
            // Named copy; the default keeps the current message.
            return copy(errorMessage = errorMessage)
        }
    }
}

/**
 * A singleton with no fields; ConnectOnCurrentPlaybackTimeUpdateRequest below is likewise empty.
 */
object ConnectOnCurrentPlaybackTimeUpdateClientMessage

object ConnectOnCurrentPlaybackTimeUpdateRequest

/**
 * Server message of the playback time channel: the current time, in the form seekToTime takes.
 */
data class ConnectOnCurrentPlaybackTimeUpdateServerMessage private constructor(
    @get:JsonProperty("A")
    val time: PlaybackTime
) {
    /**
     * Replaces the time and keeps the class otherwise unchanged.
     */
    fun copySafe(time: PlaybackTime = this.time): ConnectOnCurrentPlaybackTimeUpdateServerMessage = copy(time = time)

    companion object {
        // Kotlin factory; the time is required.
        operator fun invoke(time: PlaybackTime): ConnectOnCurrentPlaybackTimeUpdateServerMessage =
            ConnectOnCurrentPlaybackTimeUpdateServerMessage(time)

        // Key A is required and parsed through PlaybackTime.fromJson.
        @JvmStatic
        @JsonCreator
        fun fromJson(@JsonProperty("A") time: PlaybackTime): ConnectOnCurrentPlaybackTimeUpdateServerMessage =
            ConnectOnCurrentPlaybackTimeUpdateServerMessage(time)
    }
}

/**
 * A singleton with no fields.
 */
object ConnectOnStateChangeClientMessage

enum class NveDocumentSupportCheckMode {
  STRICT,
  RELAXED,
}
}
