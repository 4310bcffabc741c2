/*
 * Maps each error resolution suggestion to a one-letter code from "B" to "H". Jackson writes the
 * code through value and reads it through fromValue, so both tables must list the same pairs.
 */
package com.lorretor.payment.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

enum class ErrorResolutionSuggestion : java.io.Serializable {
  CHECK_WITH_BANKING_ACCOUNT,

  REJECTED_TRANSACTION_CONTACT_BANK,

  CANNOT_ACCEPT_TRANSACTION_CONTACT_BANK,

  CHECK_DETAILS_CORRECT,

  CHECK_CREDIT_CARD_DETAILS_CORRECT,

  CARDHOLDER_RETRY_OR_WE_TRY_AGAIN,

  CANNOT_ACCEPT_TRANSACTION_RBI_MANDATE_INVALID;

  /**
   * Codes are tied to constants, not ordinals, so reordering the constants leaves the wire format
   * unchanged.
   */
  val value: kotlin.String
    @JsonValue
    get() =
        when (this) {
          CHECK_WITH_BANKING_ACCOUNT -> "B"
          REJECTED_TRANSACTION_CONTACT_BANK -> "C"
          CANNOT_ACCEPT_TRANSACTION_CONTACT_BANK -> "D"
          CHECK_DETAILS_CORRECT -> "E"
          CHECK_CREDIT_CARD_DETAILS_CORRECT -> "F"
          CARDHOLDER_RETRY_OR_WE_TRY_AGAIN -> "G"
          CANNOT_ACCEPT_TRANSACTION_RBI_MANDATE_INVALID -> "H"
        }

  companion object {
    @JvmStatic
    @JsonCreator
    fun fromValue(value: kotlin.String): ErrorResolutionSuggestion {
      // This lookup must mirror the getter exactly. For example, "H" yields
      // CANNOT_ACCEPT_TRANSACTION_RBI_MANDATE_INVALID, and a constant missing here would fail only
      // when its code is read.
      return when (value) {
        "B" -> CHECK_WITH_BANKING_ACCOUNT
        "C" -> REJECTED_TRANSACTION_CONTACT_BANK
        "D" -> CANNOT_ACCEPT_TRANSACTION_CONTACT_BANK
        "E" -> CHECK_DETAILS_CORRECT
        "F" -> CHECK_CREDIT_CARD_DETAILS_CORRECT
        "G" -> CARDHOLDER_RETRY_OR_WE_TRY_AGAIN
        "H" -> CANNOT_ACCEPT_TRANSACTION_RBI_MANDATE_INVALID
        else -> throw IllegalArgumentException("unknown ErrorResolutionSuggestion value: $value")
      }
    }
  }
}
