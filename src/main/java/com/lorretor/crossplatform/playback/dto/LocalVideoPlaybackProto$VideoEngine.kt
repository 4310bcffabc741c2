package com.lorretor.crossplatform.playback.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

/**
 * The video playback engine that is used internally by the app.
 */
enum class `LocalVideoPlaybackProto$VideoEngine` {
  VIDEO_ENGINE_NVE,
  VIDEO_ENGINE_COMPOSITOR;

  /**
   * Serialized as the short code rather than the constant name, so renaming a constant does not
   * change the wire form.
   */
  @get:JsonValue
  val value: String
    get() = when (this) {
      VIDEO_ENGINE_NVE -> "A"
      VIDEO_ENGINE_COMPOSITOR -> "B"
    }

  companion object {
    /**
     * Must stay the inverse of value; any unrecognized code throws instead of mapping to a default
     * engine.
     */
    @JsonCreator
    @JvmStatic
    fun fromValue(value: String): `LocalVideoPlaybackProto$VideoEngine` = when (value) {
      "A" -> VIDEO_ENGINE_NVE
      "B" -> VIDEO_ENGINE_COMPOSITOR
      else -> throw IllegalArgumentException("unknown VideoEngine value: $value")
    }
  }
}
