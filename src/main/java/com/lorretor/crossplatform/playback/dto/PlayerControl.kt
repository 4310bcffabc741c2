package com.lorretor.crossplatform.playback.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

enum class PlayerControl {
  CONTROLBAR,
  TIME,
  CENTER_PLAY,
  AUDIO,
  CAPTIONS,
  RETRY,
  LOADING_INDICATOR;

  /**
   * Each control goes to JSON as its one-letter code, not its enum name; this map and fromValue
   * must stay inverse.
   */
  @get:JsonValue
  val value: String
    get() = when (this) {
      CONTROLBAR -> "A"
      TIME -> "B"
      CENTER_PLAY -> "C"
      AUDIO -> "D"
      CAPTIONS -> "E"
      RETRY -> "F"
      LOADING_INDICATOR -> "G"
    }

  companion object {
    /**
     * Any code outside A to G, including an empty string, throws IllegalArgumentException, so a
     * single unknown control fails the whole read.
     */
    @JsonCreator
    @JvmStatic
    fun fromValue(value: String): PlayerControl = when (value) {
      "A" -> CONTROLBAR
      "B" -> TIME
      "C" -> CENTER_PLAY
      "D" -> AUDIO
      "E" -> CAPTIONS
      "F" -> RETRY
      "G" -> LOADING_INDICATOR
      else -> throw IllegalArgumentException("unknown PlayerControl value: $value")
    }
  }
}
