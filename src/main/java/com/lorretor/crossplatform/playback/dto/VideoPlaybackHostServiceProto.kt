/*
 * Holds the capabilities record of a video playback host service, which Jackson maps to JSON with
 * single-letter keys. The constructor is private, and @ConsistentCopyVisibility keeps the
 * generated copy private too. Instances therefore come only from the companion: fromJson when
 * Jackson reads, and invoke for Kotlin callers. Changed instances come from copySafe. The getter
 * annotations write the same letters that fromJson reads, so a written record reads back
 * unchanged.
 */
package com.lorretor.crossplatform.playback.dto
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

class VideoPlaybackHostServiceProto {

@ConsistentCopyVisibility
data class VideoPlaybackCapabilities private constructor(
  /**
   * The name of the service to make requests against.
   */
  @get:JsonProperty("A")
  val serviceName: String,
  @get:JsonProperty("I")
  val prefetchMediaAssets: String?,
  @get:JsonProperty("G")
  val createPlaybackSession2: String,
  @get:JsonProperty("C")
  val destroyPlaybackSession: String,
  @get:JsonProperty("D")
  val seekToTime: String?,
  @get:JsonProperty("H")
  val updatePlaybackSession: String?
) {
  /**
   * Every parameter defaults to the current value, so copySafe(seekToTime = null) clears only that
   * field and keeps the other five.
   */
  fun copySafe(
    serviceName: String = this.serviceName,
    prefetchMediaAssets: String? = this.prefetchMediaAssets,
    createPlaybackSession2: String = this.createPlaybackSession2,
    destroyPlaybackSession: String = this.destroyPlaybackSession,
    seekToTime: String? = this.seekToTime,
    updatePlaybackSession: String? = this.updatePlaybackSession
  ): VideoPlaybackCapabilities = copy(
    serviceName,
    prefetchMediaAssets,
    createPlaybackSession2,
    destroyPlaybackSession,
    seekToTime,
    updatePlaybackSession
  )

  /**
   * Prints the Kotlin property names, not the JSON letters.
   */
  override fun toString(): String =
    "VideoPlaybackCapabilities(serviceName=$serviceName, prefetchMediaAssets=$prefetchMediaAssets, " +
      "createPlaybackSession2=$createPlaybackSession2, destroyPlaybackSession=$destroyPlaybackSession, " +
      "seekToTime=$seekToTime, updatePlaybackSession=$updatePlaybackSession)"

  companion object {
    /**
     * prefetchMediaAssets, seekToTime and updatePlaybackSession are optional (null when not served).
     */
    @JsonCreator
    @JvmStatic
    fun fromJson(
      @JsonProperty("A") serviceName: String,
      @JsonProperty("I") prefetchMediaAssets: String?,
      @JsonProperty("G") createPlaybackSession2: String,
      @JsonProperty("C") destroyPlaybackSession: String,
      @JsonProperty("D") seekToTime: String?,
      @JsonProperty("H") updatePlaybackSession: String?
    ): VideoPlaybackCapabilities = VideoPlaybackCapabilities(
      serviceName,
      prefetchMediaAssets,
      createPlaybackSession2,
      destroyPlaybackSession,
      seekToTime,
      updatePlaybackSession
    )

    /**
     * Because the constructor is private, a call written as VideoPlaybackCapabilities(...) outside
     * the class resolves here. Only prefetchMediaAssets has a default; seekToTime and
     * updatePlaybackSession are nullable but must still be passed.
     */
    operator fun invoke(
      serviceName: String,
      prefetchMediaAssets: String? = null,
      createPlaybackSession2: String,
      destroyPlaybackSession: String,
      seekToTime: String?,
      updatePlaybackSession: String?
    ): VideoPlaybackCapabilities = VideoPlaybackCapabilities(
      serviceName,
      prefetchMediaAssets,
      createPlaybackSession2,
      destroyPlaybackSession,
      seekToTime,
      updatePlaybackSession
    )
  }
}
}
