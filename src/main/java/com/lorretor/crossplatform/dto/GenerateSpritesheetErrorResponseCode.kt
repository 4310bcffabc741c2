package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

/**
 * Serialized through the single-letter code, not the constant name; fromValue must stay the exact
 * inverse of value.
 */
enum class GenerateSpritesheetErrorResponseCode {
  UNKNOWN;

  @get:JsonValue
  val `value`: String
    get() = when (this) {
      UNKNOWN -> "B"
    }

  companion object {
    @JvmStatic
    @JsonCreator
    public fun fromValue(`value`: String): GenerateSpritesheetErrorResponseCode = when (value) {
      "B" -> UNKNOWN
      else -> throw IllegalArgumentException("unknown GenerateSpritesheetErrorResponseCode value: $value")
    }
  }
}
