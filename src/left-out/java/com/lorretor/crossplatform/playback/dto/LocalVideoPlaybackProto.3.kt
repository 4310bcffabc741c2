package com.lorretor.crossplatform.playback.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

class LocalVideoPlaybackProto {

  object GetLatestFrameRequest

  /**
   * The subtype name is read from the "A?" property and kept visible to the subtypes. A missing or
   * unknown name deserializes to GetLatestFrameResponseDefaultCase rather than failing, so callers
   * must handle DEFAULT.
   */
  @JsonTypeInfo(
      use = JsonTypeInfo.Id.NAME,
      include = JsonTypeInfo.As.PROPERTY,
      property = "A?",
      visible = true,
      defaultImpl = GetLatestFrameResponse.GetLatestFrameResponseDefaultCase::class
  )
  /**
   * Each subtype name must stay unique and match the peer's names. Renaming one sends those
   * payloads to the default case.
   */
  @JsonSubTypes(
      JsonSubTypes.Type(name = "B", value = GetLatestFrameResponse.GetLatestFrameResponseDefaultCase::class),
      JsonSubTypes.Type(name = "C", value = GetLatestFrameResponse.GetLatestFrameResponseSuccess::class),
      JsonSubTypes.Type(name = "D", value = GetLatestFrameResponse.GetLatestFrameResponseError::class)
  )
  sealed class GetLatestFrameResponse(
      @JsonIgnore val type: Type
  ) {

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

      companion object {

        /**
         * Jackson builds instances through this creator because the constructor is private. A null
         * or missing "C" is rejected, since frameUrl is non-null.
         */
        @JvmStatic
        @JsonCreator
        @Suppress("DEPRECATION", "EXPERIMENTAL_API_USAGE")
        fun fromJson(
            @JsonProperty("C") frameUrl: String
        ): GetLatestFrameResponseSuccess {
          val response = GetLatestFrameResponseSuccess(
              frameUrl = frameUrl)
          return response
        }

        /**
         * Gives Kotlin callers constructor-like syntax, such as
         * GetLatestFrameResponseSuccess("url"), despite the private constructor.
         */
        @Suppress("DEPRECATION", "EXPERIMENTAL_API_USAGE")
        operator fun invoke(
            frameUrl: String
        ): GetLatestFrameResponseSuccess {
          val response = GetLatestFrameResponseSuccess(
              frameUrl = frameUrl)
          return response
        }
      }

      /**
       * Exposes the generated copy under a public name. Any argument left out keeps its current
       * value.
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

      companion object {

        /**
         * Jackson builds instances through this creator because the constructor is private. A null
         * or missing "D" is rejected, since message is non-null.
         */
        @JvmStatic
        @JsonCreator
        @Suppress("DEPRECATION", "EXPERIMENTAL_API_USAGE")
        fun fromJson(
            @JsonProperty("D") message: String
        ): GetLatestFrameResponseError {
          val response = GetLatestFrameResponseError(
              message = message)
          return response
        }

        @Suppress("DEPRECATION", "EXPERIMENTAL_API_USAGE")
        operator fun invoke(
            message: String
        ): GetLatestFrameResponseError {
          val response = GetLatestFrameResponseError(
              message = message)
          return response
        }
      }

      /**
       * Any argument left out keeps the current message.
       */
      fun copySafe(message: String = this.message): GetLatestFrameResponseError =
          copy(
            message = message)
    }
  }

  object GetPlaybackCapabilitiesRequest

  /**
   * Every capability is nullable, so a flag can be absent as well as true or false. Treat null as
   * not reported rather than false.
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
       * A key that is absent from the JSON reaches this creator as null, so a partial payload
       * still deserializes.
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
        val response = GetPlaybackCapabilitiesResponse(
            embeddedNativeControls = embeddedNativeControls,
            embeddedWebControls = embeddedWebControls,
            fullscreen = fullscreen,
            nativeVideoEngine = nativeVideoEngine,
            nativeCompositorEngine = nativeCompositorEngine)
        return response
      }

      /**
       * Every flag defaults to null. For example, invoke(fullscreen = true) leaves the other four
       * as null.
       */
      @Suppress("DEPRECATION", "EXPERIMENTAL_API_USAGE")
      operator fun invoke(
          embeddedNativeControls: Boolean? = null,
          embeddedWebControls: Boolean? = null,
          fullscreen: Boolean? = null,
          nativeVideoEngine: Boolean? = null,
          nativeCompositorEngine: Boolean? = null
      ): GetPlaybackCapabilitiesResponse {
        val response = GetPlaybackCapabilitiesResponse(
            embeddedNativeControls = embeddedNativeControls,
            embeddedWebControls = embeddedWebControls,
            fullscreen = fullscreen,
            nativeVideoEngine = nativeVideoEngine,
            nativeCompositorEngine = nativeCompositorEngine)
        return response
      }
    }

    /**
     * Any argument left out keeps its current value. Passing null explicitly clears that flag.
     */
    fun copySafe(embeddedNativeControls: Boolean? = this.embeddedNativeControls,
        embeddedWebControls: Boolean? = this.embeddedWebControls, fullscreen: Boolean? = this.fullscreen,
        nativeVideoEngine: Boolean? = this.nativeVideoEngine,
        nativeCompositorEngine: Boolean? = this.nativeCompositorEngine): GetPlaybackCapabilitiesResponse =
        copy(embeddedNativeControls = embeddedNativeControls, embeddedWebControls = embeddedWebControls,
            fullscreen = fullscreen, nativeVideoEngine = nativeVideoEngine, nativeCompositorEngine =
            nativeCompositorEngine)
  }

  object HidePlayerRequest

  object HidePlayerResponse
}
