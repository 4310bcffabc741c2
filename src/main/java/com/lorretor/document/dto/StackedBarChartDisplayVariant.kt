/*
 * Maps the single stacked-bar variant to the JSON string "B" in both directions: @JsonValue writes
 * it and fromValue reads it.
 */
package com.lorretor.document.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

enum class StackedBarChartDisplayVariant(@get:JsonValue val value: String) {
  PROPORTIONAL_STACKED("B");

  companion object {
    @JvmStatic
    @JsonCreator
    fun fromValue(value: String): StackedBarChartDisplayVariant =
      when (value) {
        "B" -> PROPORTIONAL_STACKED
        else -> throw IllegalArgumentException("unknown StackedBarChartDisplayVariant value: $value")
      }
  }
}
