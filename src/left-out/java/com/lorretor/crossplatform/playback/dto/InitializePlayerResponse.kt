package com.lorretor.crossplatform.playback.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

@JsonSubTypes(
    JsonSubTypes.Type(
        name = "A", value = InitializePlayerResponse.InitializePlayerResponseSuccess::class),
    JsonSubTypes.Type(
        name = "B", value = InitializePlayerResponse.InitializePlayerResponseError::class))
/**
 * The discriminator key is "A?". A payload without it is read as Success because of defaultImpl,
 * so an error body missing the key never becomes an Error.
 */
@JsonTypeInfo(
    use = JsonTypeInfo.Id.NAME,
    include = JsonTypeInfo.As.PROPERTY,
    property = "A?",
    defaultImpl = InitializePlayerResponse.InitializePlayerResponseSuccess::class,
    visible = true)
/**
 * type is ignored in JSON because the subtype is already chosen by the "A?" discriminator.
 */
sealed class InitializePlayerResponse(
    @JsonIgnore
    val type: Type,
    open val videoEngine: LocalVideoPlaybackProto.VideoEngine?
) {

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
      // This runs when "A?" is present on a payload mapped to Success, so any value other than "A"
      // fails instead of being accepted silently.
      require(value == "A") { "Invalid type id '$value' as a subtype of InitializePlayerResponse" }
    }

    fun copySafe(
        videoEngine: LocalVideoPlaybackProto.VideoEngine? = this.videoEngine
    ) = copy(videoEngine)

    companion object {
      operator fun invoke(
          videoEngine: LocalVideoPlaybackProto.VideoEngine? = null
      ) = InitializePlayerResponseSuccess(videoEngine)

      @JsonCreator
      @JvmStatic
      fun fromJson(
          @JsonProperty("e")
          engine: LocalVideoPlaybackProto.VideoEngine?
      ) = InitializePlayerResponseSuccess(engine)
    }
  }

  /**
   * In this subtype the key "A" holds message. That does not clash with the discriminator, whose
   * key is "A?".
   */
  @ConsistentCopyVisibility
  data class InitializePlayerResponseError private constructor(
      @get:JsonProperty("e") override val videoEngine: LocalVideoPlaybackProto.VideoEngine?,
      @get:JsonProperty("A") val message: String
  ) :
      InitializePlayerResponse(Type.ERROR, videoEngine) {

    fun copySafe(
        videoEngine: LocalVideoPlaybackProto.VideoEngine? = this.videoEngine,
        message: String = this.message
    ) = copy(videoEngine, message)

    companion object {
      // videoEngine comes first but has a default, so callers pass message by name.
      operator fun invoke(
          videoEngine: LocalVideoPlaybackProto.VideoEngine? = null,
          message: String
      ) = InitializePlayerResponseError(videoEngine, message)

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
