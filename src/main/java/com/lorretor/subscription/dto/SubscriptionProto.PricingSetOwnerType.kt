package com.lorretor.subscription.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

enum class `SubscriptionProto$PricingSetOwnerType` {
  PLAN,

  OFFER,
  ;

  /**
   * JSON carries "B" or "C", never the constant name; keep in step with fromValue.
   */
  @get:JsonValue
  val `value`: String
    get() = when (this) {
      PLAN -> "B"
      OFFER -> "C"
    }

  companion object {
    /**
     * Exact, case-sensitive match; anything else throws IllegalArgumentException.
     */
    @JsonCreator
    @JvmStatic
    fun fromValue(`value`: String): `SubscriptionProto$PricingSetOwnerType` = when (value) {
        "B" -> PLAN
        "C" -> OFFER
        else -> throw IllegalArgumentException("unknown PricingSetOwnerType value: " + value)
    }
  }
}
