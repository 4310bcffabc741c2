package com.lorretor.subscription.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

enum class `SubscriptionProto$ProductConfigType` {
  FEATURE_BUNDLE,

  DOMAIN,

  SKU,
  ;

  /**
   * Same constants as ProductConfig Type, but JSON carries a letter code instead.
   */
  @get:JsonValue
  val `value`: String
    get() = when (this) {
      FEATURE_BUNDLE -> "B"
      DOMAIN -> "C"
      SKU -> "D"
    }

  companion object {
    /**
     * Exact, case-sensitive match; anything but "B", "C" or "D" throws.
     */
    @JsonCreator
    @JvmStatic
    fun fromValue(`value`: String): `SubscriptionProto$ProductConfigType` = when (value) {
        "B" -> FEATURE_BUNDLE
        "C" -> DOMAIN
        "D" -> SKU
        else -> throw IllegalArgumentException("unknown ProductConfigType value: " + value)
    }
  }
}
