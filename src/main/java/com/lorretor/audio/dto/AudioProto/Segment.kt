package com.lorretor.audio.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

/**
 * Serialized to JSON as a one-letter code, not the constant name; fromValue must stay the exact
 * inverse of value.
 */
public enum class Segment {
  LISTED,

  UNLISTED,

  TRASHED;

  public val `value`: String
    @JsonValue
    get() = when (this) {
      LISTED -> "A"
      UNLISTED -> "B"
      TRASHED -> "C"
    }

  /**
   * Any string other than the three codes throws IllegalArgumentException rather than mapping to a
   * default.
   */
  public companion object {
    @JvmStatic
    @JsonCreator
    public fun fromValue(`value`: String): Segment = when (value) {
      "A" -> LISTED
      "B" -> UNLISTED
      "C" -> TRASHED
      else -> throw IllegalArgumentException("unknown Segment value: $value")
    }
  }
}
