/*
 * Converts generation quota types to single-letter JSON codes and back: DESIGN is B, PRESENTATION
 * is C.
 */
package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

enum class `MarketplaceAnalyticsProto$TemplateStudioState$GenerationsQuotaType` {
  DESIGN,
  PRESENTATION;

  companion object {
    @JvmStatic
    @JsonCreator
    fun fromValue(value: String): `MarketplaceAnalyticsProto$TemplateStudioState$GenerationsQuotaType` {
      return when (value) {
        "B" -> DESIGN
        "C" -> PRESENTATION
        else -> throw IllegalArgumentException("unknown GenerationsQuotaType value: $value")
      }
    }
  }

  @JsonValue
  fun getValue(): String {
    // This when must cover every constant, so a new constant won't compile without a code here,
    // and fromValue needs a matching branch.
    return when (this) {
      DESIGN -> "B"
      PRESENTATION -> "C"
    }
  }
}
