/*
 * Gives the sheet filter content type a short JSON code, written by the value getter and read back
 * by fromValue.
 */
package com.lorretor.document.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

enum class SheetFilterContentType {
  SHEET_CELL_MEDIA,
  ;

  @get:JsonValue
  val value: String
    get() = when (this) {
      SHEET_CELL_MEDIA -> "B"
    }

  companion object {
    @JsonCreator
    @JvmStatic
    fun fromValue(value: String): SheetFilterContentType = when (value) {
      "B" -> SHEET_CELL_MEDIA
      else -> throw IllegalArgumentException("unknown SheetFilterContentType value: $value")
    }
  }
}
