package com.lorretor.subscription.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

enum class `SubscriptionProto$PricingSetUserCohort` {
  B2B,

  B2C,

  GRATIS,

  NFP,
  ;

  /**
   * Letter codes B to E; the constant name never appears in JSON.
   */
  @get:JsonValue
  val `value`: String
    get() = when (this) {
      B2B -> "B"
      B2C -> "C"
      GRATIS -> "D"
      NFP -> "E"
    }

  companion object {
    /**
     * Exact match only; unknown or empty input throws IllegalArgumentException.
     */
    @JsonCreator
    @JvmStatic
    fun fromValue(`value`: String): `SubscriptionProto$PricingSetUserCohort` = when (value) {
        "B" -> B2B
        "C" -> B2C
        "D" -> GRATIS
        "E" -> NFP
        else -> throw IllegalArgumentException("unknown PricingSetUserCohort value: " + value)
    }
  }
}
