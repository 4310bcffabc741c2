package com.lorretor.subscription.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

enum class `SubscriptionProto$PricingSetBillingSystem` {
  INTERNAL_BILLING,

  OFFLINE_BILLING,

  EXTERNAL_BILLING,
  ;

  /**
   * Codes B, C and D must stay matched with fromValue so each constant round-trips.
   */
  @get:JsonValue
  val `value`: String
    get() = when (this) {
      INTERNAL_BILLING -> "B"
      OFFLINE_BILLING -> "C"
      EXTERNAL_BILLING -> "D"
    }

  companion object {
    /**
     * Unmatched strings throw IllegalArgumentException, failing the enclosing Jackson read.
     */
    @JsonCreator
    @JvmStatic
    fun fromValue(`value`: String): `SubscriptionProto$PricingSetBillingSystem` = when (value) {
        "B" -> INTERNAL_BILLING
        "C" -> OFFLINE_BILLING
        "D" -> EXTERNAL_BILLING
        else -> throw IllegalArgumentException("unknown PricingSetBillingSystem value: " + value)
    }
  }
}
