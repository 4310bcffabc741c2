/*
 * Maps subscription tiers to single-letter JSON codes "A" to "D" in declaration order and back;
 * adding a constant forces a new branch in the exhaustive value getter but not in fromValue, which
 * throws IllegalArgumentException on unmatched strings.
 */
package com.lorretor.template.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

/**
 * Subscription type.
 */
enum class SubscriptionType {
  FREE,
  CANVA_PRO,
  PHOTOS_UNLIMITED,
  PERSONAL_USE_FREE;

  @get:JsonValue
  val value: String
    get() = when(this) {
      FREE -> "A"

      CANVA_PRO -> "B"

      PHOTOS_UNLIMITED -> "C"

      PERSONAL_USE_FREE -> "D"
    }

  companion object {
    @JvmStatic
    @JsonCreator
    fun fromValue(value: String): SubscriptionType = when(value) {
      "A" -> FREE

      "B" -> CANVA_PRO

      "C" -> PHOTOS_UNLIMITED

      "D" -> PERSONAL_USE_FREE

      else -> throw IllegalArgumentException("unknown SubscriptionType value: " + value)
    }
  }
}
