/*
 * Serializes read consistency as a letter code, with EVENTUAL as "B" and STRONG as "C"; fromValue
 * reverses the mapping and throws IllegalArgumentException for anything else, including "A".
 */
package com.lorretor.template.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

/**
 * Represents different read consistency models.
 */
enum class ReadConsistency {
  EVENTUAL,
  STRONG;

  @get:JsonValue
  val value: String
    get() = when(this) {
      EVENTUAL -> "B"

      STRONG -> "C"
    }

  companion object {
    @JvmStatic
    @JsonCreator
    fun fromValue(value: String): ReadConsistency = when(value) {
      "B" -> EVENTUAL

      "C" -> STRONG

      else -> throw IllegalArgumentException("unknown ReadConsistency value: " + value)
    }
  }
}
