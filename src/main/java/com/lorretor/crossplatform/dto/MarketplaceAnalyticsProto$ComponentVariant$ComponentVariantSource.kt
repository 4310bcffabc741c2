/*
 * Maps component variant sources to single-letter JSON codes and back: CMS is B, RECOMMENDATION is
 * C.
 */
package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

enum class `MarketplaceAnalyticsProto$ComponentVariant$ComponentVariantSource` {
  CMS,
  RECOMMENDATION;

  companion object {
    @JvmStatic
    @JsonCreator
    fun fromValue(value: String): `MarketplaceAnalyticsProto$ComponentVariant$ComponentVariantSource` {
      // Any other code throws IllegalArgumentException, and nothing falls back to a default.
      return when (value) {
        "B" -> CMS
        "C" -> RECOMMENDATION
        else -> throw IllegalArgumentException("unknown ComponentVariantSource value: $value")
      }
    }
  }

  /**
   * Jackson writes this code in place of the constant name.
   */
  @JsonValue
  fun getValue(): String {
    return when (this) {
      CMS -> "B"
      RECOMMENDATION -> "C"
    }
  }
}
