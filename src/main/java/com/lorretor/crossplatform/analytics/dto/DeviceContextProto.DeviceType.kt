package com.lorretor.crossplatform.analytics.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

/**
 * Serialized as a single letter rather than the constant name, so renaming a constant does not
 * change the wire format.
 */
enum class DeviceType {
  ANDROID, IOS, WINDOWS, MAC, UNKNOWN;

  /**
   * Must stay the exact inverse of fromValue, or serialized values will not read back.
   */
  @get:JsonValue
  val value: String
    get() = when (this) {
      ANDROID -> "B"
      IOS -> "C"
      WINDOWS -> "D"
      MAC -> "E"
      UNKNOWN -> "F"
    }

  /**
   * Throws IllegalArgumentException for any letter outside "B" to "F", including "A".
   */
  companion object {
    @JvmStatic
    @JsonCreator
    fun fromValue(value: String): DeviceType = when(value) {
      "B" -> ANDROID
      "C" -> IOS
      "D" -> WINDOWS
      "E" -> MAC
      "F" -> UNKNOWN
      else -> throw IllegalArgumentException("unknown DeviceType value: ${value}")
    }
  }
}
