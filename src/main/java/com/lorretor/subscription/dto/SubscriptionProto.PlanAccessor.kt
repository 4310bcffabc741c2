package com.lorretor.subscription.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

enum class `SubscriptionProto$PlanAccessor` {
  CHT,
  ;

  /**
   * The only constant, coded "B"; its name is not what appears in JSON.
   */
  @get:JsonValue
  val `value`: String
    get() = when (this) {
      CHT -> "B"
    }

  companion object {
    /**
     * Every input other than "B", even the name "CHT", throws IllegalArgumentException.
     */
    @JsonCreator
    @JvmStatic
    fun fromValue(`value`: String): `SubscriptionProto$PlanAccessor` = when (value) {
        "B" -> CHT
        else -> throw IllegalArgumentException("unknown PlanAccessor value: " + value)
    }
  }
}
