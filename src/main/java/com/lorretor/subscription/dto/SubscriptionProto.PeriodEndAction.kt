package com.lorretor.subscription.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

enum class `SubscriptionProto$PeriodEndAction` {
  CANCEL,

  CHANGE_PLAN,

  RENEW,

  PAUSE,

  PLACEHOLDER_1,

  PLACEHOLDER_2,
  ;

  /**
   * Each constant maps to a distinct letter A to F; renaming a constant keeps its JSON code.
   */
  @get:JsonValue
  val `value`: String
    get() = when (this) {
      CANCEL -> "A"
      CHANGE_PLAN -> "B"
      RENEW -> "C"
      PAUSE -> "D"
      PLACEHOLDER_1 -> "E"
      PLACEHOLDER_2 -> "F"
    }

  companion object {
    /**
     * Inverse of value; unknown codes throw rather than falling back to a default, so reading
     * fails.
     */
    @JsonCreator
    @JvmStatic
    fun fromValue(`value`: String): `SubscriptionProto$PeriodEndAction` = when (value) {
        "A" -> CANCEL
        "B" -> CHANGE_PLAN
        "C" -> RENEW
        "D" -> PAUSE
        "E" -> PLACEHOLDER_1
        "F" -> PLACEHOLDER_2
        else -> throw IllegalArgumentException("unknown PeriodEndAction value: " + value)
    }
  }
}
