/*
 * Describes a service's operations as strings in one immutable value that Jackson serializes under
 * single-letter JSON keys. The class's constructor is private, so code builds an instance through
 * the companion's invoke, and Jackson builds one through fromJson. Both pass every argument
 * straight through without checking it. Non-null fields use keys A through H, and nullable fields
 * use J through Q. Because the getter annotations and the fromJson parameters each repeat the key,
 * renaming or adding a field means changing both places, along with invoke and copySafe.
 */
package com.lorretor.crossplatform.playback.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import kotlin.jvm.JvmStatic

/**
 * The outer class has no members of its own and only groups the nested data class under its name.
 */
class LocalVideoPlaybackHostServiceProto {
  data class LocalVideoPlaybackHostServiceCapabilities private constructor(
    @get:JsonProperty("A") val serviceName: String,
    @get:JsonProperty("B") val initializePlayer: String,
    @get:JsonProperty("K") val prefetchMediaAssets: String?,
    @get:JsonProperty("C") val updateDocument: String,
    @get:JsonProperty("D") val updatePlayerBounds: String,
    @get:JsonProperty("E") val showPlayer: String,
    @get:JsonProperty("F") val hidePlayer: String,
    @get:JsonProperty("L") val play: String?,
    @get:JsonProperty("M") val pause: String?,
    @get:JsonProperty("N") val seekToTime: String?,
    @get:JsonProperty("O") val getPlaybackCapabilities: String?,
    @get:JsonProperty("G") val destroyPlayer: String,
    @get:JsonProperty("H") val getLatestFrame: String,
    @get:JsonProperty("J") val connectOnStateChange: String?,
    @get:JsonProperty("P") val connectOnCurrentPlaybackTimeUpdate: String?,
    @get:JsonProperty("Q") val checkNveDocumentSupport: String?,
  ) {
    /**
     * Instances can only be created here, since the primary constructor is private.
     */
    companion object {
      /**
       * Lets callers write LocalVideoPlaybackHostServiceCapabilities(...) as if the constructor
       * were public. Every nullable parameter defaults to null, so a call that names only the
       * eight required fields, such as serviceName and destroyPlayer, produces an instance whose
       * other eight fields are null.
       */
      operator fun invoke(
        serviceName: String,
        initializePlayer: String,
        prefetchMediaAssets: String? = null,
        updateDocument: String,
        updatePlayerBounds: String,
        showPlayer: String,
        hidePlayer: String,
        play: String? = null,
        pause: String? = null,
        seekToTime: String? = null,
        getPlaybackCapabilities: String? = null,
        destroyPlayer: String,
        getLatestFrame: String,
        connectOnStateChange: String? = null,
        connectOnCurrentPlaybackTimeUpdate: String? = null,
        checkNveDocumentSupport: String? = null,
      ): LocalVideoPlaybackHostServiceCapabilities = LocalVideoPlaybackHostServiceCapabilities(
        serviceName = serviceName,
        initializePlayer = initializePlayer,
        prefetchMediaAssets = prefetchMediaAssets,
        updateDocument = updateDocument,
        updatePlayerBounds = updatePlayerBounds,
        showPlayer = showPlayer,
        hidePlayer = hidePlayer,
        play = play,
        pause = pause,
        seekToTime = seekToTime,
        getPlaybackCapabilities = getPlaybackCapabilities,
        destroyPlayer = destroyPlayer,
        getLatestFrame = getLatestFrame,
        connectOnStateChange = connectOnStateChange,
        connectOnCurrentPlaybackTimeUpdate = connectOnCurrentPlaybackTimeUpdate,
        checkNveDocumentSupport = checkNveDocumentSupport,
      )

      /**
       * Jackson calls this creator, and each parameter's annotation key must match the getter key
       * of the field it fills. A key absent from the input arrives as null. That is accepted for
       * the nullable parameters, but for a non-null one such as serviceName the call fails, so no
       * instance is built.
       */
      @JvmStatic
      @JsonCreator
      fun fromJson(
        @JsonProperty("A") serviceName: String,
        @JsonProperty("B") initializePlayer: String,
        @JsonProperty("K") prefetchMediaAssets: String?,
        @JsonProperty("C") updateDocument: String,
        @JsonProperty("D") updatePlayerBounds: String,
        @JsonProperty("E") showPlayer: String,
        @JsonProperty("F") hidePlayer: String,
        @JsonProperty("L") play: String?,
        @JsonProperty("M") pause: String?,
        @JsonProperty("N") seekToTime: String?,
        @JsonProperty("O") getPlaybackCapabilities: String?,
        @JsonProperty("G") destroyPlayer: String,
        @JsonProperty("H") getLatestFrame: String,
        @JsonProperty("J") connectOnStateChange: String?,
        @JsonProperty("P") connectOnCurrentPlaybackTimeUpdate: String?,
        @JsonProperty("Q") checkNveDocumentSupport: String?,
      ): LocalVideoPlaybackHostServiceCapabilities = LocalVideoPlaybackHostServiceCapabilities(
        serviceName = serviceName,
        initializePlayer = initializePlayer,
        prefetchMediaAssets = prefetchMediaAssets,
        updateDocument = updateDocument,
        updatePlayerBounds = updatePlayerBounds,
        showPlayer = showPlayer,
        hidePlayer = hidePlayer,
        play = play,
        pause = pause,
        seekToTime = seekToTime,
        getPlaybackCapabilities = getPlaybackCapabilities,
        destroyPlayer = destroyPlayer,
        getLatestFrame = getLatestFrame,
        connectOnStateChange = connectOnStateChange,
        connectOnCurrentPlaybackTimeUpdate = connectOnCurrentPlaybackTimeUpdate,
        checkNveDocumentSupport = checkNveDocumentSupport,
      )
    }

    /**
     * Public way to derive a changed instance: each parameter defaults to this instance's current
     * value, so copySafe(pause = null) changes only pause. The generated copy is called from
     * inside the class, so this works whatever visibility copy ends up with.
     */
    fun copySafe(
      serviceName: String = this.serviceName,
      initializePlayer: String = this.initializePlayer,
      prefetchMediaAssets: String? = this.prefetchMediaAssets,
      updateDocument: String = this.updateDocument,
      updatePlayerBounds: String = this.updatePlayerBounds,
      showPlayer: String = this.showPlayer,
      hidePlayer: String = this.hidePlayer,
      play: String? = this.play,
      pause: String? = this.pause,
      seekToTime: String? = this.seekToTime,
      getPlaybackCapabilities: String? = this.getPlaybackCapabilities,
      destroyPlayer: String = this.destroyPlayer,
      getLatestFrame: String = this.getLatestFrame,
      connectOnStateChange : String? = this.connectOnStateChange,
      connectOnCurrentPlaybackTimeUpdate : String? = this.connectOnCurrentPlaybackTimeUpdate,
      checkNveDocumentSupport : String? = this.checkNveDocumentSupport,
    ): LocalVideoPlaybackHostServiceCapabilities = copy(
      serviceName = serviceName,
      initializePlayer = initializePlayer,
      prefetchMediaAssets = prefetchMediaAssets,
      updateDocument = updateDocument,
      updatePlayerBounds = updatePlayerBounds,
      showPlayer = showPlayer,
      hidePlayer = hidePlayer,
      play = play,
      pause = pause,
      seekToTime = seekToTime,
      getPlaybackCapabilities = getPlaybackCapabilities,
      destroyPlayer = destroyPlayer,
      getLatestFrame = getLatestFrame,
      connectOnStateChange = connectOnStateChange,
      connectOnCurrentPlaybackTimeUpdate = connectOnCurrentPlaybackTimeUpdate,
      checkNveDocumentSupport = checkNveDocumentSupport,
    )
  }
}
