package com.lorretor.template.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

enum class CreateTemplateImportAudioErrorType {
  /**
   * Either the audio does not exist, or the user does not have
   * permission to view the audio.
   */
  NOT_FOUND_AUDIO;

  /**
   * The only code is "A"; a new audio error kind must take a fresh letter, never reuse this one.
   */
  @get:JsonValue
  val value: String
    get() = when(this) {
      NOT_FOUND_AUDIO -> "A"
    }

  companion object {
    /**
     * Anything other than "A", including an empty string, throws IllegalArgumentException.
     */
    @JvmStatic
    @JsonCreator
    fun fromValue(value: String): CreateTemplateImportAudioErrorType = when(value) {
      "A" -> NOT_FOUND_AUDIO

      else -> throw IllegalArgumentException("unknown CreateTemplateImportAudioErrorType value: " +
          value)
    }
  }
}
