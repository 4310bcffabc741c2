/*
 * Maps the single page variant source, CMS, to the JSON code B and back.
 */
package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

enum class `MarketplaceAnalyticsProto$PageVariant$PageVariantSource` {
  CMS;

  companion object {
    @JvmStatic
    @JsonCreator
    fun fromValue(value: String): `MarketplaceAnalyticsProto$PageVariant$PageVariantSource` {
      // Only B is accepted, and every other code throws IllegalArgumentException.
      return when (value) {
        "B" -> CMS
        else -> throw IllegalArgumentException("unknown PageVariantSource value: $value")
      }
    }
  }

  @JsonValue
  fun getValue(): String {
    return when (this) {
      CMS -> "B"
    }
  }
}
