package com.lorretor.crossplatform.playback.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The constructor is private, so instances come only from fromJson or invoke, and copy keeps that
 * visibility; copySafe is the public way to derive a changed copy.
 */
@ConsistentCopyVisibility
data class `LocalVideoPlaybackProto$UpdatePlayerBoundsRequest` private constructor(
  /**
   * The bounds that should be used to position the video player.
   */
  @get:JsonProperty("A")
  val bounds: `LocalVideoPlaybackProto$Rect`,
  /**
   * The bounds that should be used to clip the video player.
   */
  @get:JsonProperty("B")
  val clipBounds: `LocalVideoPlaybackProto$Rect`?
) {
  fun copySafe(
    bounds: `LocalVideoPlaybackProto$Rect` = this.bounds,
    clipBounds: `LocalVideoPlaybackProto$Rect`? = this.clipBounds
  ): `LocalVideoPlaybackProto$UpdatePlayerBoundsRequest` = copy(bounds, clipBounds)

  override fun toString(): String = "UpdatePlayerBoundsRequest(bounds=$bounds, clipBounds=$clipBounds)"

  companion object {
    /**
     * Jackson builds instances through this method, binding the short keys "A" and "B"; a missing
     * "B" arrives as null, leaving the player unclipped by this request.
     */
    @JsonCreator
    @JvmStatic
    fun fromJson(
      @JsonProperty("A") bounds: `LocalVideoPlaybackProto$Rect`,
      @JsonProperty("B") clipBounds: `LocalVideoPlaybackProto$Rect`?
    ): `LocalVideoPlaybackProto$UpdatePlayerBoundsRequest` =
      `LocalVideoPlaybackProto$UpdatePlayerBoundsRequest`(bounds, clipBounds)

    /**
     * Lets callers write the type name like a constructor call, with clipBounds defaulting to
     * null.
     */
    operator fun invoke(
      bounds: `LocalVideoPlaybackProto$Rect`,
      clipBounds: `LocalVideoPlaybackProto$Rect`? = null
    ): `LocalVideoPlaybackProto$UpdatePlayerBoundsRequest` =
      `LocalVideoPlaybackProto$UpdatePlayerBoundsRequest`(bounds, clipBounds)
  }
}
