/*
 * Maps two licensing enums to single-letter codes for Jackson. Each constant serializes as its
 * `value`, and `fromValue` turns a code back into a constant. An unknown code, such as "D", throws
 * IllegalArgumentException.
 */
package com.lorretor.audio.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

open class AudioLicensingProto {

  enum class LicensingClass(@get:JsonValue val value: String) {
    MUSIC("A"),
    SFX("B");

    companion object {
      @JvmStatic
      @JsonCreator
      fun fromValue(value: String): LicensingClass =
          when (value) {
            "A" -> MUSIC
            "B" -> SFX
            else -> throw IllegalArgumentException("unknown LicensingClass value: $value")
          }
    }
  }

  enum class AudioLicensing(@get:JsonValue val value: String) {
    NOT_APPLICABLE("A"),
    FREE("B"),
    STANDARD("C");

    companion object {
      @JvmStatic
      @JsonCreator
      fun fromValue(value: String): AudioLicensing =
          when (value) {
            "A" -> NOT_APPLICABLE
            "B" -> FREE
            "C" -> STANDARD
            else -> throw IllegalArgumentException("unknown AudioLicensing value: $value")
          }
    }
  }
}
