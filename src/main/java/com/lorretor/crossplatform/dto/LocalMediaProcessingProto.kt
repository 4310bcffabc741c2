/*
 * Defines the JSON messages for processing local video: a transform request made of a media id and
 * its parameters, a response that is either a processed video or an error code, and a cleanup
 * request and reply. Every data class has a private constructor. Kotlin callers build instances
 * through the companion invoke, which has defaults, and Jackson builds them through the
 * @JsonCreator fromJson. The public copySafe takes the place of copy for edits. Fields are written
 * under the single-letter keys set by @get:JsonProperty, and those keys must match the fromJson
 * parameter keys for a round trip to work. The three string-coded enums write a short string
 * through their value getter and read it back through fromValue.
 */
package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo
import com.fasterxml.jackson.annotation.JsonValue

class LocalMediaProcessingProto {
  /**
   * Has no fields, so the one shared instance is the whole cleanup reply.
   */
  object CleanupProcessedMediaResponse

  /**
   * Both limits are optional, and invoke defaults each to null.
   */
  data class FrameSamplingConfig private constructor(
    @get:JsonProperty("A") val maxTotalFrames: Int?,
    @get:JsonProperty("B") val maxFramesPerSecond: Double?,
  ) {
    /**
     * Each argument defaults to the current value, so copySafe(maxTotalFrames = 30) changes only
     * that limit and keeps maxFramesPerSecond as it is. Because the constructor is private, this
     * is the public way to derive a modified instance.
     */
    public fun copySafe(
      maxTotalFrames: Int? = this.maxTotalFrames,
      maxFramesPerSecond: Double? = this.maxFramesPerSecond,
    ): FrameSamplingConfig = copy(maxTotalFrames, maxFramesPerSecond)

    public companion object {
      // Jackson calls this with the values under keys "A" and "B", which are the same keys the
      // getters write. A nullable parameter whose key is absent arrives as null.
      @JvmStatic
      @JsonCreator
      public fun fromJson(
        @JsonProperty("A") maxTotalFrames: Int?,
        @JsonProperty("B") maxFramesPerSecond: Double?,
      ): FrameSamplingConfig = FrameSamplingConfig(maxTotalFrames, maxFramesPerSecond)

      // Lets Kotlin code write FrameSamplingConfig() or FrameSamplingConfig(maxTotalFrames = 10)
      // as if calling the hidden constructor.
      public operator fun invoke(
        maxTotalFrames: Int? = null,
        maxFramesPerSecond: Double? = null,
      ): FrameSamplingConfig = FrameSamplingConfig(maxTotalFrames, maxFramesPerSecond)
    }
  }
  /**
   * Of these fields only outputContainerType and includedOutputTracks are non-null. The list may
   * still be empty.
   */
  data class VideoTransformParams private constructor(
    @get:JsonProperty("A") val maxLongestEdge: Int?,
    @get:JsonProperty("B") val targetFps: Double?,
    @get:JsonProperty("C") val quality: Double?,
    @get:JsonProperty("D") val outputContainerType: VideoOutputContainerType,
    @get:JsonProperty("E") val frameSamplingConfig: FrameSamplingConfig?,
    @get:JsonProperty("F") val omitAudio: Boolean?,
    @get:JsonProperty("G") val includedOutputTracks: List<TrackType>,
  ) {
    /**
     * Same pattern as FrameSamplingConfig.copySafe: any argument left out keeps its current value.
     */
    public fun copySafe(
      maxLongestEdge: Int? = this.maxLongestEdge,
      targetFps: Double? = this.targetFps,
      quality: Double? = this.quality,
      outputContainerType: VideoOutputContainerType = this.outputContainerType,
      frameSamplingConfig: FrameSamplingConfig? = this.frameSamplingConfig,
      omitAudio: Boolean? = this.omitAudio,
      includedOutputTracks: List<TrackType> = this.includedOutputTracks,
    ): VideoTransformParams = copy(
      maxLongestEdge,
      targetFps,
      quality,
      outputContainerType,
      frameSamplingConfig,
      omitAudio,
      includedOutputTracks
    )

    public companion object {
      // includedOutputTracks is the only nullable parameter here that maps to a non-null field. A
      // missing or null "G" becomes an empty list, so the property is never null after reading.
      @JvmStatic
      @JsonCreator
      public fun fromJson(
        @JsonProperty("A") maxLongestEdge: Int?,
        @JsonProperty("B") targetFps: Double?,
        @JsonProperty("C") quality: Double?,
        @JsonProperty("D") outputContainerType: VideoOutputContainerType,
        @JsonProperty("E") frameSamplingConfig: FrameSamplingConfig?,
        @JsonProperty("F") omitAudio: Boolean?,
        @JsonProperty("G") includedOutputTracks: List<TrackType>?,
      ): VideoTransformParams = VideoTransformParams(
        maxLongestEdge,
        targetFps,
        quality,
        outputContainerType,
        frameSamplingConfig,
        omitAudio,
        includedOutputTracks ?: listOf()
      )

      // outputContainerType has no default, so callers that skip the earlier parameters must name
      // it, e.g. VideoTransformParams(outputContainerType = VideoOutputContainerType.MP4).
      public operator fun invoke(
        maxLongestEdge: Int? = null,
        targetFps: Double? = null,
        quality: Double? = null,
        outputContainerType: VideoOutputContainerType,
        frameSamplingConfig: FrameSamplingConfig? = null,
        omitAudio: Boolean? = null,
        includedOutputTracks: List<TrackType> = listOf(),
      ): VideoTransformParams = VideoTransformParams(
        maxLongestEdge,
        targetFps,
        quality,
        outputContainerType,
        frameSamplingConfig,
        omitAudio,
        includedOutputTracks
      )
    }
  }

  /**
   * The key has the same name and type as ProcessedVideo.localMediaKey.
   */
  data class CleanupProcessedMediaRequest private constructor(
    @get:JsonProperty("A") val localMediaKey: String,
  ) {
    public fun copySafe(localMediaKey: String = this.localMediaKey): CleanupProcessedMediaRequest =
        copy(localMediaKey)

    public companion object {
      @JvmStatic
      @JsonCreator
      public fun fromJson(@JsonProperty("A") localMediaKey: String): CleanupProcessedMediaRequest =
          CleanupProcessedMediaRequest(localMediaKey)

      public operator fun invoke(localMediaKey: String): CleanupProcessedMediaRequest =
          CleanupProcessedMediaRequest(localMediaKey)
    }
  }

  enum class VideoOutputContainerType {
    MP4;

    /**
     * The when has no else, so adding a constant fails to compile until it gets a string here. For
     * example, MP4 writes "B", and fromValue("B") returns MP4.
     */
    val value: String
      @JsonValue
      get() = when (this) {
        MP4 -> "B"
      }

    public companion object {
      @JvmStatic
      @JsonCreator
      public fun fromValue(value: String): VideoOutputContainerType = when(value) {
              "B" -> MP4
              else -> {
                // Any string outside the mapping throws, and Jackson reports that as a failed read
                // instead of producing a default.
                throw IllegalArgumentException(
                    "unknown VideoOutputContainerType value: $value")
              }
            }
    }
  }

  enum class TransformVideoErrorCode {
    UNKNOWN,
    TRANSFORM_FAILED,
    SETUP_FAILED,
    OUTPUT_MAPPING_FAILED;

    /**
     * Adding a constant forces a new branch in this getter at compile time, but fromValue falls to
     * its else branch silently. Both mappings must be extended together, or the new code will
     * serialize but not deserialize.
     */
    val value: String
      @JsonValue
      get() = when (this) {
        UNKNOWN -> "B"
        TRANSFORM_FAILED -> "C"
        SETUP_FAILED -> "D"
        OUTPUT_MAPPING_FAILED -> "E"
      }

    public companion object {
      @JvmStatic
      @JsonCreator
      public fun fromValue(value: String): TransformVideoErrorCode = when(value) {
              "B" -> UNKNOWN
              "C" -> TRANSFORM_FAILED
              "D" -> SETUP_FAILED
              "E" -> OUTPUT_MAPPING_FAILED
              else -> {
                throw IllegalArgumentException(
                    "unknown TransformVideoErrorCode value: $value")
              }
            }
    }
  }

  /**
   * Jackson writes the subtype name into the property named here and reads it back to pick the
   * class: "A" selects TransformVideoSuccess and "B" selects TransformVideoError.
   */
  @JsonTypeInfo(
    use = JsonTypeInfo.Id.NAME,
    include = JsonTypeInfo.As.PROPERTY,
    property = "A?"
  )
  @JsonSubTypes(
    JsonSubTypes.Type(
      name = "A",
      value = TransformVideoResponse.TransformVideoSuccess::class
    ),
    JsonSubTypes.Type(
      name = "B",
      value = TransformVideoResponse.TransformVideoError::class
    ),
  )
  /**
   * type is left out of the JSON because each subclass fixes it in its constructor call. That lets
   * callers switch on type, or on the sealed subclass, without inspecting fields.
   */
  sealed class TransformVideoResponse(
    @JsonIgnore
    val type: Type,
  ) {
    enum class Type {
      SUCCESS,
      ERROR;
    }

    /**
     * Wraps a single ProcessedVideo, which is required and nested under key "A".
     */
    data class TransformVideoSuccess private constructor(
      @get:JsonProperty("A") val result: ProcessedVideo,
    ) : TransformVideoResponse(Type.SUCCESS) {
      public fun copySafe(result: ProcessedVideo = this.result): TransformVideoSuccess = copy(result)

      public companion object {
        @JvmStatic
        @JsonCreator
        public fun fromJson(@JsonProperty("A") result: ProcessedVideo): TransformVideoSuccess =
            TransformVideoSuccess(result)

        public operator fun invoke(result: ProcessedVideo): TransformVideoSuccess =
            TransformVideoSuccess(result)
      }
    }

    /**
     * code is required, while message is optional and stays null when the JSON has no "B".
     */
    data class TransformVideoError private constructor(
      @get:JsonProperty("A") val code: TransformVideoErrorCode,
      @get:JsonProperty("B") val message: String?,
    ) : TransformVideoResponse(Type.ERROR) {
      public fun copySafe(
        code: TransformVideoErrorCode = this.code,
        message: String? = this.message,
      ): TransformVideoError = copy(code, message)

      public companion object {
        @JvmStatic
        @JsonCreator
        public fun fromJson(
          @JsonProperty("A") code: TransformVideoErrorCode,
          @JsonProperty("B") message: String?,
        ): TransformVideoError = TransformVideoError(code, message)

        // message defaults to null, so TransformVideoError(TransformVideoErrorCode.SETUP_FAILED)
        // is enough.
        public operator fun invoke(
          code: TransformVideoErrorCode,
          message: String? = null,
        ): TransformVideoError = TransformVideoError(code, message)
      }
    }
  }

  enum class TrackType {
    VIDEO,
    AUDIO;

    /**
     * Same encoding as the other enums: VIDEO writes "B" and AUDIO writes "C". fromValue must stay
     * in step with this getter.
     */
    val value: String
      @JsonValue
      get() = when (this) {
        VIDEO -> "B"
        AUDIO -> "C"
      }

    public companion object {
      @JvmStatic
      @JsonCreator
      public fun fromValue(value: String): TrackType = when(value) {
              "B" -> VIDEO
              "C" -> AUDIO
              else -> {
                // Throws for an unknown track string. Inside includedOutputTracks, a single bad
                // entry makes the whole VideoTransformParams fail to read.
                throw IllegalArgumentException(
                    "unknown TrackType value: $value")
              }
            }
    }
  }

  /**
   * All six fields are non-null. duration is a Double, and width and height are Ints, as the
   * transform reports them.
   */
  data class ProcessedVideo private constructor(
    @get:JsonProperty("A") val localMediaKey: String,
    @get:JsonProperty("B") val videoUrl: String,
    @get:JsonProperty("C") val mimeType: String,
    @get:JsonProperty("D") val duration: Double,
    @get:JsonProperty("E") val width: Int,
    @get:JsonProperty("F") val height: Int,
  ) {
    /**
     * Any argument left out keeps its current value, e.g. copySafe(width = 640) leaves the other
     * five fields unchanged.
     */
    public fun copySafe(
      localMediaKey: String = this.localMediaKey,
      videoUrl: String = this.videoUrl,
      mimeType: String = this.mimeType,
      duration: Double = this.duration,
      width: Int = this.width,
      height: Int = this.height,
    ): ProcessedVideo = copy(localMediaKey, videoUrl, mimeType, duration, width, height)

    public companion object {
      @JvmStatic
      @JsonCreator
      public fun fromJson(
        @JsonProperty("A") localMediaKey: String,
        @JsonProperty("B") videoUrl: String,
        @JsonProperty("C") mimeType: String,
        @JsonProperty("D") duration: Double,
        @JsonProperty("E") width: Int,
        @JsonProperty("F") height: Int,
      ): ProcessedVideo = ProcessedVideo(localMediaKey, videoUrl, mimeType, duration, width, height)

      public operator fun invoke(
        localMediaKey: String,
        videoUrl: String,
        mimeType: String,
        duration: Double,
        width: Int,
        height: Int,
      ): ProcessedVideo = ProcessedVideo(localMediaKey, videoUrl, mimeType, duration, width, height)
    }
  }

  /**
   * params is nested under "B" and goes through VideoTransformParams.fromJson. That means its own
   * rules, such as the empty-list default for tracks, apply while the request is read.
   */
  data class TransformVideoRequest private constructor(
    @get:JsonProperty("A") val localMediaId: String,
    @get:JsonProperty("B") val params: VideoTransformParams,
  ) {
    public fun copySafe(
      localMediaId: String = this.localMediaId,
      params: VideoTransformParams = this.params,
    ): TransformVideoRequest
        = copy(localMediaId, params)

    public companion object {
      @JvmStatic
      @JsonCreator
      public fun fromJson(
        @JsonProperty("A") localMediaId: String,
        @JsonProperty("B") params: VideoTransformParams,
      ): TransformVideoRequest = TransformVideoRequest(localMediaId, params)

      // Both arguments are required, so there are no defaults to fall back on here.
      public operator fun invoke(localMediaId: String, params: VideoTransformParams): TransformVideoRequest =
          TransformVideoRequest(localMediaId, params)
    }
  }
}
