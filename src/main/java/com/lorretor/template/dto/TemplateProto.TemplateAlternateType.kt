/*
 * Encodes the alternate kind in JSON as "A" for SIZE or "B" for LOCALE and decodes it back; other
 * strings throw IllegalArgumentException.
 */
package com.lorretor.template.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

enum class TemplateAlternateType {
  SIZE,
  LOCALE;

  @get:JsonValue
  val value: String
    get() = when(this) {
      SIZE -> "A"

      LOCALE -> "B"
    }

  companion object {
    @JvmStatic
    @JsonCreator
    fun fromValue(value: String): TemplateAlternateType = when(value) {
      "A" -> SIZE

      "B" -> LOCALE

      else -> throw IllegalArgumentException("unknown TemplateAlternateType value: " + value)
    }
  }
}
