/*
 * Maps the single sheet direction constant to and from a one-letter JSON code through Jackson.
 */
package com.lorretor.document.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

enum class SheetDirection {
  SHEET_RTL,
  ;

  @get:JsonValue
  val value: String
    get() = when (this) {
      SHEET_RTL -> "B"
    }

  companion object {
    @JsonCreator
    @JvmStatic
    fun fromValue(value: String): SheetDirection = when (value) {
      "B" -> SHEET_RTL
      else -> throw IllegalArgumentException("unknown SheetDirection value: $value")
    }
  }
}
