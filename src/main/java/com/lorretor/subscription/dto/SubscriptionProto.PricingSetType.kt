package com.lorretor.subscription.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

enum class `SubscriptionProto$PricingSetType` {
  PRIMARY,

  LEGACY,

  EXPERIMENTAL,

  MIGRATED,
  ;

  /**
   * Letter codes B to E; each must stay unique and mirrored in fromValue.
   */
  @get:JsonValue
  val `value`: String
    get() = when (this) {
      PRIMARY -> "B"
      LEGACY -> "C"
      EXPERIMENTAL -> "D"
      MIGRATED -> "E"
    }

  companion object {
    /**
     * Inverse of value; an unknown code throws instead of mapping to a default.
     */
    @JsonCreator
    @JvmStatic
    fun fromValue(`value`: String): `SubscriptionProto$PricingSetType` = when (value) {
        "B" -> PRIMARY
        "C" -> LEGACY
        "D" -> EXPERIMENTAL
        "E" -> MIGRATED
        else -> throw IllegalArgumentException("unknown PricingSetType value: " + value)
    }
  }
}
