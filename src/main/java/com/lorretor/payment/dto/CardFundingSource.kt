/*
 * Converts card funding source between enum constants and one-letter codes, debit as "B" and
 * credit as "C", through the Jackson value getter and fromValue.
 */
package com.lorretor.payment.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

enum class CardFundingSource : java.io.Serializable {
  CARD_FUNDING_SOURCE_DEBIT,

  CARD_FUNDING_SOURCE_CREDIT;

  val value: kotlin.String
    @JsonValue
    get() =
        when (this) {
          CARD_FUNDING_SOURCE_DEBIT -> "B"
          CARD_FUNDING_SOURCE_CREDIT -> "C"
        }

  companion object {
    @JvmStatic
    @JsonCreator
    fun fromValue(value: kotlin.String): CardFundingSource {
      // Any other string, including an empty or lowercase one, throws IllegalArgumentException.
      return when (value) {
        "B" -> CARD_FUNDING_SOURCE_DEBIT
        "C" -> CARD_FUNDING_SOURCE_CREDIT
        else -> throw IllegalArgumentException("unknown CardFundingSource value: $value")
      }
    }
  }
}
