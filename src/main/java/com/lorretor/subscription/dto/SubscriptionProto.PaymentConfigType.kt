package com.lorretor.subscription.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

enum class `SubscriptionProto$PaymentConfigType` {
  PREPAID,

  RECURRING,

  ANY,
  ;

  /**
   * Serialized as a one-letter code, not the name; constant order differs from PaymentConfig Type.
   */
  @get:JsonValue
  val `value`: String
    get() = when (this) {
      PREPAID -> "B"
      RECURRING -> "C"
      ANY -> "D"
    }

  companion object {
    /**
     * Inverse of value; any other string, including empty or lowercase, throws
     * IllegalArgumentException.
     */
    @JsonCreator
    @JvmStatic
    fun fromValue(`value`: String): `SubscriptionProto$PaymentConfigType` = when (value) {
        "B" -> PREPAID
        "C" -> RECURRING
        "D" -> ANY
        else -> throw IllegalArgumentException("unknown PaymentConfigType value: " + value)
    }
  }
}
