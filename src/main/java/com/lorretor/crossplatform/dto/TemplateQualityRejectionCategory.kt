/*
 * Serializes the three template rejection categories as "A", "B" and "C" through the JsonValue
 * getter. The JsonCreator fromValue reads them back and throws IllegalArgumentException on any
 * other string.
 */
package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

enum class `ReviewProto$RejectionResultDetails$TemplateQualityRejectionResult$TemplateQualityRejectionCategory` {
  BASELINE,
  SOFT,
  HARD,
  ;

  @get:JsonValue
  val value: String
    get() {
      return when (this) {
        BASELINE -> "A"
        SOFT -> "B"
        HARD -> "C"
      }
    }

  companion object {
    /**
     * Must stay the inverse of value; for example, "B" reads as SOFT.
     */
    @JvmStatic
    @JsonCreator
    fun fromValue(value: String): `ReviewProto$RejectionResultDetails$TemplateQualityRejectionResult$TemplateQualityRejectionCategory` = when (value) {
      "A" -> BASELINE
      "B" -> SOFT
      "C" -> HARD
      else -> throw IllegalArgumentException(
          "unknown TemplateQualityRejectionCategory value: $value",
      )
    }
  }
}
