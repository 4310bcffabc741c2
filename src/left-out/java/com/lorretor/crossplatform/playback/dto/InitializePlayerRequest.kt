package com.lorretor.crossplatform.playback.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Field keys are single letters, and the order B, E, D, C, F differs from the property order, so
 * JSON keys must be matched by name and never by position.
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
   * The constructor is private, so this is the public way to change fields; omitted arguments keep
   * the current values.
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
    // Only initialInput is required; every optional field defaults to null, which here means not
    // set rather than false.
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

    // Jackson builds instances here because the constructor is private; each parameter's key must
    // match the getter's key or the field will not round-trip.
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
