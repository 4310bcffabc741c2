package com.lorretor.crossplatform.publish.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

class LocalExportProto {

/**
 * These are capability flags for local export, serialized under single-letter keys.
 * nativeVideoEngine and aiGeneratedMediaTagging are nullable so that an absent value stays
 * distinct from false.
 */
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
     * This is the only public way to construct the type from code, since the constructor is
     * private. Only audio and hostedVideo are required. The other flags default to false, and the
     * two optional capabilities default to null, meaning not reported rather than false.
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
   * This stands in for copy with the same defaults, so callers can change single fields and keep
   * every other value.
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
 * This request carries no fields, so one shared instance serves every call.
 */
object GetSupportedMediaTypesRequest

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
     * A missing or null "supportedMediaTypes" becomes an empty list, so readers never see null.
     * For example, {} deserializes to a result with no media types.
     */
    @JsonCreator
    @JvmStatic
    fun fromJson(
        @JsonProperty("supportedMediaTypes") supportedMediaTypes: List<LocalExportMediaTypes>?
    ): GetSupportedMediaTypesResult = GetSupportedMediaTypesResult(
        supportedMediaTypes = supportedMediaTypes ?: emptyList()
    )
  }

  fun copySafe(
    supportedMediaTypes: List<LocalExportMediaTypes> =
        this@GetSupportedMediaTypesResult.supportedMediaTypes
  ): GetSupportedMediaTypesResult = copy(
      supportedMediaTypes = supportedMediaTypes
  )
}

/**
 * Changing or reordering these constants changes how they serialize, so any producer and consumer
 * must agree on them.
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

enum class LocalExportMediaTypes {
  PNG,
  PDF,
  JPG,
  PPTX,
  ANIMATED_GIF,
  MPEG
}
}
