package com.lorretor.subscription.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

enum class `SubscriptionProto$PricingSetStrategy` {
  STANDARD,

  LOCALISED,
  ;

  /**
   * Codes here and in fromValue must match one-to-one to round-trip.
   */
  @get:JsonValue
  val `value`: String
    get() = when (this) {
      STANDARD -> "B"
      LOCALISED -> "C"
    }

  companion object {
    /**
     * Exact match on "B" or "C"; any other string throws IllegalArgumentException.
     */
    @JsonCreator
    @JvmStatic
    fun fromValue(`value`: String): `SubscriptionProto$PricingSetStrategy` = when (value) {
        "B" -> STANDARD
        "C" -> LOCALISED
        else -> throw IllegalArgumentException("unknown PricingSetStrategy value: " + value)
    }
  }
}
