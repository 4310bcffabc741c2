package com.lorretor.crossplatform.playback.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The JSON names are single letters in the order A, B, D, C, so "C" is lastFrameSnapshots and "D"
 * is options; renaming or reordering a key breaks data already written.
 */
data class PlayerConfig private constructor(
  @get:JsonProperty("A")
  val fullscreen: Boolean,

  @get:JsonProperty("B")
  val controls: List<PlayerControl>,

  @get:JsonProperty("D")
  val options: PlayerOptions?,

  @get:JsonProperty("C")
  val lastFrameSnapshots: Boolean
) {

  /**
   * Every parameter defaults to the current value, so callers change only the fields they pass;
   * copy stays reachable despite the private constructor.
   */
  fun copySafe(
    fullscreen: Boolean = this.fullscreen,
    controls: List<PlayerControl> = this.controls,
    options: PlayerOptions? = this.options,
    lastFrameSnapshots: Boolean = this.lastFrameSnapshots
  ): PlayerConfig = copy(fullscreen, controls, options, lastFrameSnapshots)

  companion object {
    // A missing controls list in the JSON is read as an empty list.
    @JsonCreator
    @JvmStatic
    fun fromJson(
      @JsonProperty("A") fullscreen: Boolean,
      @JsonProperty("B") controls: List<PlayerControl>?,
      @JsonProperty("D") options: PlayerOptions?,
      @JsonProperty("C") lastFrameSnapshots: Boolean
    ): PlayerConfig = PlayerConfig(fullscreen, controls ?: emptyList(), options, lastFrameSnapshots)

    // Builds a config with everything off, no controls and no options, so PlayerConfig() works
    // without the private constructor.
    operator fun invoke(
      fullscreen: Boolean = false,
      controls: List<PlayerControl> = emptyList(),
      options: PlayerOptions? = null,
      lastFrameSnapshots: Boolean = false
    ): PlayerConfig = PlayerConfig(fullscreen, controls, options, lastFrameSnapshots)
  }
}
