/*
 * Encodes the template sort field as "B" for EXPORT_COUNT or "D" for CREATE_DATE; fromValue
 * decodes these and throws IllegalArgumentException for others, such as "A" or "C".
 */
package com.lorretor.template.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

enum class TemplateSortBy {
  EXPORT_COUNT,
  CREATE_DATE;

  @get:JsonValue
  val value: String
    get() = when(this) {
      EXPORT_COUNT -> "B"

      CREATE_DATE -> "D"
    }

  companion object {
    @JvmStatic
    @JsonCreator
    fun fromValue(value: String): TemplateSortBy = when(value) {
      "B" -> EXPORT_COUNT

      "D" -> CREATE_DATE

      else -> throw IllegalArgumentException("unknown TemplateSortBy value: " + value)
    }
  }
}
