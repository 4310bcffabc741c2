/*
 * Encodes visibility as a JSON letter and decodes it with fromValue, which throws
 * IllegalArgumentException on unknown codes.
 */
package com.lorretor.template.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

enum class Visibility {
  PUBLIC_LIBRARY,
  PUBLIC_PROFILE,
  PUBLIC,
  PRIVATE;

  @get:JsonValue
  val value: String
    get() = when(this) {
      PUBLIC_LIBRARY -> "A"

      // Codes are fixed per constant: PUBLIC_PROFILE, declared second, is "D", while PUBLIC is "B"
      // and PRIVATE is "C".
      PUBLIC_PROFILE -> "D"

      PUBLIC -> "B"

      PRIVATE -> "C"
    }

  companion object {
    @JvmStatic
    @JsonCreator
    fun fromValue(value: String): Visibility = when(value) {
      "A" -> PUBLIC_LIBRARY

      "B" -> PUBLIC

      "C" -> PRIVATE

      "D" -> PUBLIC_PROFILE

      else -> throw IllegalArgumentException("unknown Visibility value: " + value)
    }
  }
}
