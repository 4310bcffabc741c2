/*
 * Maps three numeric value kinds to one-letter codes for Jackson JSON: the value getter writes the
 * code, and fromValue reads it back.
 */
package com.lorretor.document.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

enum class SheetNumericValueTypeProto {

  SHEET_NUMERIC_VALUE_NUMBER,
  SHEET_NUMERIC_VALUE_PERCENT,
  SHEET_NUMERIC_VALUE_PERCENTILE;

  /**
   * Keep these codes in step with fromValue, so that a written value always reads back to the same
   * constant.
   */
  @get:JsonValue
  val value: String
    get() = when (this) {
        SHEET_NUMERIC_VALUE_NUMBER -> "B"
        SHEET_NUMERIC_VALUE_PERCENT -> "C"
        SHEET_NUMERIC_VALUE_PERCENTILE -> "D"
    }
  companion object {
      /**
       * Matching is exact and case-sensitive: "b" or an empty string throws
       * IllegalArgumentException.
       */
      @JvmStatic
      @JsonCreator
      fun fromValue(value: String): SheetNumericValueTypeProto = when (value) {
          "B" -> SHEET_NUMERIC_VALUE_NUMBER
          "C" -> SHEET_NUMERIC_VALUE_PERCENT
          "D" -> SHEET_NUMERIC_VALUE_PERCENTILE
          else -> throw IllegalArgumentException("unknown SheetNumericValueTypeProto value: $value")
      }
  }
}
