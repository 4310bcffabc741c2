/*
 * Encodes sort direction as "B" for ASCENDING or "C" for DESCENDING and decodes it back; fromValue
 * throws IllegalArgumentException for any other letter, including "A".
 */
package com.lorretor.template.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

enum class TemplateSortOrder {
  ASCENDING,
  DESCENDING;

  @get:JsonValue
  val value: String
    get() = when(this) {
      ASCENDING -> "B"

      DESCENDING -> "C"
    }

  companion object {
    @JvmStatic
    @JsonCreator
    fun fromValue(value: String): TemplateSortOrder = when(value) {
      "B" -> ASCENDING

      "C" -> DESCENDING

      else -> throw IllegalArgumentException("unknown TemplateSortOrder value: " + value)
    }
  }
}
