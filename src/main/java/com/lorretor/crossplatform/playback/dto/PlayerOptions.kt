package com.lorretor.crossplatform.playback.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Every field is nullable, so null means the JSON omitted it and leaves the choice to the reader
 * rather than meaning false or zero.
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
   * Passing null explicitly clears a field; leaving a parameter out keeps its current value.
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
    // Missing keys come in as null and no value is checked, so a negative or zero
    // playbackTimeoutMs passes through unchanged.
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

    // With no arguments every field is null, matching a JSON object with no keys.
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
