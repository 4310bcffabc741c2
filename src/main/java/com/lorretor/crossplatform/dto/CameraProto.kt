/*
 * Defines the JSON messages for camera operations: capture-media, capability and take-picture
 * requests and responses, mapped by Jackson to short single-letter property names. Every data
 * class hides its constructor, so code builds values through the companion invoke operator,
 * Jackson builds them through the @JsonCreator fromJson factory, and copySafe takes the place of
 * copy. Each response is a sealed hierarchy whose concrete subclass is chosen from a name
 * discriminator when reading, while its Kotlin-side type enum is left out of the JSON. Error codes
 * travel as letters through a matching pair: a JsonValue getter to write and a JsonCreator lookup
 * to read.
 */
package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo
import com.fasterxml.jackson.annotation.JsonValue

/**
 * Serves only as a namespace that groups the nested message types; it holds no state.
 */
public class CameraProto {
  /**
   * Error codes for a failed [CaptureMediaRequest].
   *
   * - [CaptureMediaErrorCode.UNKNOWN] - for an unspecified error
   * - [CaptureMediaErrorCode.CANCELED] - if the operation was canceled
   * - [CaptureMediaErrorCode.CAMERA_PERMISSION_DENIED] - if camera permission is denied
   * - [CaptureMediaErrorCode.MICROPHONE_PERMISSION_DENIED] - if microphone permission is denied
   * - [CaptureMediaErrorCode.SAVE_ASSET_FAILED] - if saving the asset failed
   * - [CaptureMediaErrorCode.PHOTOS_PERMISSION_DENIED] - if photos permission is denied
   */
  public enum class CaptureMediaErrorCode {
    UNKNOWN,
    CANCELED,
    CAMERA_PERMISSION_DENIED,
    MICROPHONE_PERMISSION_DENIED,
    SAVE_ASSET_FAILED,
    PHOTOS_PERMISSION_DENIED,
    ;

    /**
     * Jackson writes this string in place of the constant name, so each branch must stay paired
     * with the matching branch of fromValue below; for example SAVE_ASSET_FAILED goes out as "F"
     * and comes back as SAVE_ASSET_FAILED.
     */
    @get:JsonValue
    public val value: String
      get() = when (this) {
        UNKNOWN -> "B"
        CANCELED -> "C"
        CAMERA_PERMISSION_DENIED -> "D"
        MICROPHONE_PERMISSION_DENIED -> "E"
        SAVE_ASSET_FAILED -> "F"
        PHOTOS_PERMISSION_DENIED -> "G"
      }

    public companion object {
      /**
       * Reverse of value, used by Jackson when reading; any letter outside B to G, such as "A",
       * throws IllegalArgumentException, which fails the whole enclosing message instead of
       * falling back to UNKNOWN.
       */
      @JvmStatic
      @JsonCreator
      public fun fromValue(`value`: String): CaptureMediaErrorCode = when (value) {
          "B" -> UNKNOWN
          "C" -> CANCELED
          "D" -> CAMERA_PERMISSION_DENIED
          "E" -> MICROPHONE_PERMISSION_DENIED
          "F" -> SAVE_ASSET_FAILED
          "G" -> PHOTOS_PERMISSION_DENIED
          else -> throw IllegalArgumentException("unknown CaptureMediaErrorCode value: ${value}")
        }
    }
  }

  /**
   * A request for capturing media.
   *
   * @param supportedMimeTypes The supported MIME types.
   */
  @ConsistentCopyVisibility
  public data class CaptureMediaRequest private constructor(
    @get:JsonProperty("A")
    public val supportedMimeTypes: List<String>
  ) {
    public fun copySafe(supportedMimeTypes: List<String> = this.supportedMimeTypes): CaptureMediaRequest =
        copy(supportedMimeTypes = supportedMimeTypes)

    public companion object {
      // Lets callers write CaptureMediaRequest(...) even though the constructor is private; with
      // no argument the MIME type list is empty.
      public operator fun invoke(supportedMimeTypes: List<String> = emptyList()): CaptureMediaRequest =
          CaptureMediaRequest(supportedMimeTypes)

      // Jackson entry point; a missing or null "A" becomes an empty list, so supportedMimeTypes is
      // never null after reading.
      @JvmStatic
      @JsonCreator
      public fun fromJson(@JsonProperty("A") supportedMimeTypes: List<String>?): CaptureMediaRequest
          = CaptureMediaRequest(supportedMimeTypes ?: emptyList())
    }
  }

  /**
   * A response for capturing media.
   */
  @JsonSubTypes(
    JsonSubTypes.Type(value = CaptureMediaResponse.CaptureMediaResult::class, name = "A"),
    JsonSubTypes.Type(value = CaptureMediaResponse.CaptureMediaError::class, name = "B")
  )
  @JsonTypeInfo(
    use = JsonTypeInfo.Id.NAME,
    include = JsonTypeInfo.As.PROPERTY,
    property = "A?"
  )
  /**
   * Lets Kotlin code branch on the kind of response; each subclass fixes it through its
   * constructor, and it is left out of the JSON because the "A?" discriminator already carries the
   * kind.
   */
  public sealed class CaptureMediaResponse(@JsonIgnore public val `type`: Type) {

    /**
     * A successful capture.
     *
     * @param localMedia A reference to the captured media. See [LocalMediaBrowserProto].
     */
    @ConsistentCopyVisibility
    public data class CaptureMediaResult private constructor(
      @get:JsonProperty("A")
      public val localMedia: LocalMediaBrowserProto.LocalMediaReference
    ) : CaptureMediaResponse(Type.RESULT) {
      /**
       * The only public way to derive a changed result, since copy shares the private visibility
       * of the constructor.
       */
      public fun copySafe(localMedia: LocalMediaBrowserProto.LocalMediaReference = this.localMedia): CaptureMediaResult =
          copy(localMedia = localMedia)

      public companion object {
        // Needs a media reference; unlike the request factories there is no default.
        public operator fun invoke(localMedia: LocalMediaBrowserProto.LocalMediaReference): CaptureMediaResult =
            CaptureMediaResult(localMedia)

        // Jackson entry point for the "A" subtype; the reference is passed on as read, with no
        // fallback value.
        @JvmStatic
        @JsonCreator
        public fun fromJson(@JsonProperty("A") localMedia: LocalMediaBrowserProto.LocalMediaReference): CaptureMediaResult
            = CaptureMediaResult(localMedia)
      }
    }

    /**
     * A capture failure.
     *
     * @param message The error message.
     * @param code The [CaptureMediaErrorCode] error code.
     */
    @ConsistentCopyVisibility
    public data class CaptureMediaError private constructor(
      @get:JsonProperty("A")
      public val message: String?,
      @get:JsonProperty("C")
      public val code: CaptureMediaErrorCode?
    ) : CaptureMediaResponse(Type.ERROR) {
      /**
       * Both fields are nullable, so passing null on purpose clears a field, while leaving an
       * argument out keeps it.
       */
      public fun copySafe(message: String? = this.message,
          code: CaptureMediaErrorCode? = this.code): CaptureMediaError = copy(message = message,
          code = code)

      public companion object {
        // With no arguments this builds an error that has neither message nor code.
        public operator fun invoke(message: String? = null,
            code: CaptureMediaErrorCode? = null): CaptureMediaError = CaptureMediaError(
            message = message, code = code)

        // The code field is read through CaptureMediaErrorCode.fromValue, so an unknown letter
        // under "C" fails the whole error message, while an absent "C" just leaves code null.
        @JvmStatic
        @JsonCreator
        public fun fromJson(@JsonProperty("A") message: String?,
            @JsonProperty("C") code: CaptureMediaErrorCode?): CaptureMediaError = CaptureMediaError(
            message = message, code = code)
      }
    }

    public enum class Type {
      RESULT,
      ERROR,
    }
  }

  /**
   * A request for the capabilities.
   */
  public object GetCapabilitiesRequest

  /**
   * A response with the capabilities.
   *
   * @param supportsVideoUrl Whether a video URL can be requested when taking a video.
   */
  @ConsistentCopyVisibility
  public data class GetCapabilitiesResponse private constructor(
    @get:JsonProperty("A")
    public val supportsVideoUrl: Boolean?
  ) {
    /**
     * Passing null here is allowed and means the capability is unstated, which is not the same as
     * false.
     */
    public fun copySafe(supportsVideoUrl: Boolean? = this.supportsVideoUrl):
        GetCapabilitiesResponse = copy(supportsVideoUrl = supportsVideoUrl)

    public companion object {
      // Defaults to null, so a response built without an argument makes no claim either way about
      // video URLs.
      public operator fun invoke(supportsVideoUrl: Boolean? = null): GetCapabilitiesResponse =
          GetCapabilitiesResponse(supportsVideoUrl)

      // A missing "A" reads as null rather than false, keeping "unstated" apart from
      // "unsupported".
      @JvmStatic
      @JsonCreator
      public fun fromJson(@JsonProperty("A") supportsVideoUrl: Boolean?): GetCapabilitiesResponse =
          GetCapabilitiesResponse(supportsVideoUrl)
    }
  }

  /**
   * A request for taking a picture.
   *
   * @param supportedMimeTypes The supported MIME types.
   */
  @ConsistentCopyVisibility
  public data class TakePictureRequest private constructor(
    @get:JsonProperty("A")
    public val supportedMimeTypes: List<String>
  ) {
    /**
     * Copies the request with a new MIME type list, or the same list when the argument is left
     * out.
     */
    public fun copySafe(supportedMimeTypes: List<String> = this.supportedMimeTypes): TakePictureRequest =
        copy(supportedMimeTypes = supportedMimeTypes)

    public companion object {
      // Lets callers write TakePictureRequest(...) despite the private constructor; with no
      // argument the list is empty.
      public operator fun invoke(supportedMimeTypes: List<String> = emptyList()): TakePictureRequest =
          TakePictureRequest(supportedMimeTypes)

      // As in CaptureMediaRequest.fromJson, a null or missing "A" list becomes empty, so readers
      // never see null.
      @JvmStatic
      @JsonCreator
      public fun fromJson(@JsonProperty("A") supportedMimeTypes: List<String>?): TakePictureRequest =
          TakePictureRequest(supportedMimeTypes ?: emptyList())
    }
  }

  /**
   * A response for taking a picture.
   */
  @JsonSubTypes(
    JsonSubTypes.Type(value = TakePictureResponse.TakeVideoResult::class, name = "C"),
    JsonSubTypes.Type(value = TakePictureResponse.TakePictureResult::class, name = "A"),
    JsonSubTypes.Type(value = TakePictureResponse.TakePictureError::class, name = "B")
  )
  /**
   * Registers three subtypes under names "C", "A" and "B"; the written name, not the order listed
   * above, picks the class, so a video result reads back from "A?":"C".
   */
  @JsonTypeInfo(
    use = JsonTypeInfo.Id.NAME,
    include = JsonTypeInfo.As.PROPERTY,
    property = "A?"
  )
  /**
   * Fixed per subclass and left out of the JSON; Kotlin code switches on it while Jackson relies
   * on the "A?" name.
   */
  public sealed class TakePictureResponse(@JsonIgnore public val `type`: Type) {

    /**
     * A video and its metadata.
     *
     * @param localMediaKey The key to the media.
     * @param mimeType The MIME type of the video.
     * @param width The width of the video.
     * @param height The height of the video.
     * @param duration The duration of the video.
     * @param videoUrl A URL pointing to the video.
     */
    @ConsistentCopyVisibility
    public data class TakeVideoResult private constructor(
      @get:JsonProperty("A")
      public val localMediaKey: String,
      @get:JsonProperty("B")
      public val mimeType: String?,
      @get:JsonProperty("C")
      public val width: Int,
      @get:JsonProperty("D")
      public val height: Int,
      @get:JsonProperty("E")
      public val duration: Long,
      @get:JsonProperty("F")
      public val videoUrl: String?
    ) : TakePictureResponse(Type.VIDEO_RESULT) {
      /**
       * Returns a changed video result without going through the private copy; each argument left
       * out keeps the current value.
       */
      public fun copySafe(
          localMediaKey: String = this.localMediaKey,
          mimeType: String? = this.mimeType,
          width: Int = this.width,
          height: Int = this.height,
          duration: Long = this.duration,
          videoUrl: String? = this.videoUrl
      ): TakeVideoResult = copy(
          localMediaKey = localMediaKey,
          mimeType = mimeType,
          width = width,
          height = height,
          duration = duration,
          videoUrl = videoUrl
      )

      public companion object {
        // mimeType has a default but sits before parameters that have none, so callers that leave
        // it out must pass width, height and duration by name.
        public operator fun invoke(
            localMediaKey: String,
            mimeType: String? = null,
            width: Int,
            height: Int,
            duration: Long,
            videoUrl: String? = null
        ): TakeVideoResult = TakeVideoResult(
            localMediaKey = localMediaKey,
            mimeType = mimeType,
            width = width,
            height = height,
            duration = duration,
            videoUrl = videoUrl
        )

        // Jackson maps "A" to "F" in the order declared; width, height and duration are
        // primitives, while mimeType and videoUrl may be null.
        @JvmStatic
        @JsonCreator
        public fun fromJson(
            @JsonProperty("A") localMediaKey: String,
            @JsonProperty("B") mimeType: String?,
            @JsonProperty("C") width: Int,
            @JsonProperty("D") height: Int,
            @JsonProperty("E") duration: Long,
            @JsonProperty("F") videoUrl: String?
        ): TakeVideoResult = TakeVideoResult(
            localMediaKey = localMediaKey,
            mimeType = mimeType,
            width = width,
            height = height,
            duration = duration,
            videoUrl = videoUrl
        )
      }
    }

    /**
     * A picture and its metadata.
     *
     * @param localMediaKey The key to the media.
     * @param mimeType The MIME type of the picture.
     * @param width The width of the picture.
     * @param height The height of the picture.
     */
    @ConsistentCopyVisibility
    public data class TakePictureResult private constructor(
      @get:JsonProperty("A")
      public val localMediaKey: String,
      @get:JsonProperty("B")
      public val mimeType: String?,
      @get:JsonProperty("C")
      public val width: Int,
      @get:JsonProperty("D")
      public val height: Int
    ) : TakePictureResponse(Type.PICTURE_RESULT) {
      /**
       * Returns a changed picture result; arguments left out keep the current values.
       */
      public fun copySafe(
          localMediaKey: String = this.localMediaKey,
          mimeType: String? = this.mimeType,
          width: Int = this.width,
          height: Int = this.height
      ): TakePictureResult = copy(
          localMediaKey = localMediaKey,
          mimeType = mimeType,
          width = width,
          height = height
      )

      public companion object {
        // As with TakeVideoResult.invoke, leaving out mimeType means width and height must be
        // passed by name.
        public operator fun invoke(
            localMediaKey: String,
            mimeType: String? = null,
            width: Int,
            height: Int
        ): TakePictureResult = TakePictureResult(
            localMediaKey = localMediaKey,
            mimeType = mimeType,
            width = width,
            height = height
        )

        // Jackson entry point for subtype "A"; "A" to "D" map to key, MIME type, width and height.
        @JvmStatic
        @JsonCreator
        public fun fromJson(
            @JsonProperty("A") localMediaKey: String,
            @JsonProperty("B") mimeType: String?,
            @JsonProperty("C") width: Int,
            @JsonProperty("D") height: Int
        ): TakePictureResult = TakePictureResult(
            localMediaKey = localMediaKey,
            mimeType = mimeType,
            width = width,
            height = height
        )
      }
    }

    /**
     * A take picture failure.
     *
     * @param message The error message.
     */
    @ConsistentCopyVisibility
    public data class TakePictureError private constructor(
      @get:JsonProperty("A")
      public val message: String?
    ) : TakePictureResponse(Type.ERROR) {
      /**
       * Passing null clears the message; leaving the argument out keeps it.
       */
      public fun copySafe(message: String? = this.message): TakePictureError = copy(message = message)

      public companion object {
        // With no argument this builds an error that has no message.
        public operator fun invoke(message: String? = null): TakePictureError =
            TakePictureError(message)

        // Jackson entry point for subtype "B"; a missing "A" gives a null message.
        @JvmStatic
        @JsonCreator
        public fun fromJson(@JsonProperty("A") message: String?): TakePictureError =
            TakePictureError(message)
      }
    }

    /**
     * One constant per registered subtype; VIDEO_RESULT goes with "C", PICTURE_RESULT with "A" and
     * ERROR with "B".
     */
    public enum class Type {
      VIDEO_RESULT,
      PICTURE_RESULT,
      ERROR,
    }
  }
}
