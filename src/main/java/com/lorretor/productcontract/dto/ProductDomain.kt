package com.lorretor.productcontract.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

enum class `ProductContractProto$ProductDomain` {
  PRINT,
  LICENSE,
  WEB_DOMAIN,
  SUBSCRIPTION,
  VERIFICATION;

  /**
   * Each domain maps to a single letter; the when is exhaustive, so a new constant will not
   * compile until it gets a code.
   */
  @get:JsonValue
  val value: String
    get() =
        when (this) {
          PRINT -> "B"
          LICENSE -> "C"
          WEB_DOMAIN -> "D"
          SUBSCRIPTION -> "E"
          VERIFICATION -> "F"
        }

  /**
   * Must mirror value exactly; duplicate or missing letters would make round trips fail or land on
   * the wrong domain.
   */
  companion object {
    @JvmStatic
    @JsonCreator
    fun fromValue(value: String): `ProductContractProto$ProductDomain` =
        when (value) {
          "B" -> PRINT
          "C" -> LICENSE
          "D" -> WEB_DOMAIN
          "E" -> SUBSCRIPTION
          "F" -> VERIFICATION
          else -> throw IllegalArgumentException("unknown ProductDomain value: $value")
        }
  }
}
