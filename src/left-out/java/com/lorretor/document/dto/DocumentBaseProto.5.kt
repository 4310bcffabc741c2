package com.lorretor.document.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

open class DocumentBaseProto {

  /**
   * Video license types.
   */
  enum class VideoLicensing(private val value: String) {
    /**
     * Video does not require any license
     */
    NOT_APPLICABLE("A"),

    /**
     * Video is subject to Free license
     */
    FREE("B"),

    /**
     * Video is subject to Standard license
     */
    STANDARD("C");

    companion object {
      @JvmStatic
      @JsonCreator
      fun fromValue(value: String): VideoLicensing {
        // Must map the same letters the constants declare; any other string, including an empty or
        // lowercase one, throws IllegalArgumentException, so adding a constant needs a branch here
        // too.
        return when (value) {
          "A" -> NOT_APPLICABLE
          "B" -> FREE
          "C" -> STANDARD
          else -> throw IllegalArgumentException("unknown VideoLicensing value: $value")
        }
      }
    }

    /**
     * Serializes as the one-letter code, not the constant name, so renaming a constant leaves JSON
     * unchanged.
     */
    @JsonValue
    fun getValue() = value
  }

  enum class VideoModifier {
    UNSCREEN,
    APP,
    AUDIO_ENHANCE
  }
}
