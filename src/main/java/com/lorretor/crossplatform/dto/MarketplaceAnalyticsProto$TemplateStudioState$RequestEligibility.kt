/*
 * Converts request eligibility levels to single-letter JSON codes and back: ELIGIBLE is B,
 * CONDITIONAL_ON_MEDIA_PRESENT is C, INELIGIBLE is D.
 */
package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

enum class `MarketplaceAnalyticsProto$TemplateStudioState$RequestEligibility` {
  ELIGIBLE,
  CONDITIONAL_ON_MEDIA_PRESENT,
  INELIGIBLE;

  companion object {
    @JvmStatic
    @JsonCreator
    fun fromValue(value: String): `MarketplaceAnalyticsProto$TemplateStudioState$RequestEligibility` {
      // Codes are matched exactly and case-sensitively, so a lowercase b or an unlisted letter
      // throws IllegalArgumentException.
      return when (value) {
        "B" -> ELIGIBLE
        "C" -> CONDITIONAL_ON_MEDIA_PRESENT
        "D" -> INELIGIBLE
        else -> throw IllegalArgumentException("unknown RequestEligibility value: $value")
      }
    }
  }

  @JsonValue
  fun getValue(): String {
    return when (this) {
      ELIGIBLE -> "B"
      CONDITIONAL_ON_MEDIA_PRESENT -> "C"
      INELIGIBLE -> "D"
    }
  }
}
