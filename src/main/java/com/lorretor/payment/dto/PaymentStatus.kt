/*
 * Maps each payment status to a one-letter code and back, so Jackson writes and reads the code
 * instead of the constant name. getValue and fromValue must stay exact inverses, so that a status
 * written out and read back returns the same constant.
 */
package com.lorretor.payment.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

enum class PaymentStatus {
  SCHEDULED,
  PENDING,
  SUCCEEDED,
  FAILED,
  ATTEMPTED,
  ADDITIONAL_STEP_REQUIRED,
  DISPUTED,
  CHARGED_BACK,
  DISPUTE_FULLY_REFUNDED,
  DISPUTE_CLOSED_WON,
  DISPUTE_CLOSED_UNKNOWN_STATE,
  SECOND_CHARGEBACK,
  CAPTURE_PENDING,
  AUTHORIZATION_PENDING,
  AUTHORIZATION_SUCCESS,
  AUTHORIZATION_FAILURE,
  CANCEL_PENDING,
  CANCEL_SUCCESS,
  PRE_AUTH_ADDITIONAL_STEP_REQUIRED;

  /**
   * This when has no else, so adding a constant fails compilation until it gets a code. Codes do
   * not follow declaration order: for example, SCHEDULED is "T" and PENDING is "B".
   */
  @JsonValue
  fun getValue(): String = when (this) {
    SCHEDULED -> "T"
    PENDING -> "B"
    SUCCEEDED -> "C"
    FAILED -> "D"
    ATTEMPTED -> "E"
    ADDITIONAL_STEP_REQUIRED -> "P"
    DISPUTED -> "F"
    CHARGED_BACK -> "G"
    DISPUTE_FULLY_REFUNDED -> "Q"
    DISPUTE_CLOSED_WON -> "M"
    DISPUTE_CLOSED_UNKNOWN_STATE -> "N"
    SECOND_CHARGEBACK -> "S"
    CAPTURE_PENDING -> "O"
    AUTHORIZATION_PENDING -> "H"
    AUTHORIZATION_SUCCESS -> "I"
    AUTHORIZATION_FAILURE -> "J"
    CANCEL_PENDING -> "K"
    CANCEL_SUCCESS -> "L"
    PRE_AUTH_ADDITIONAL_STEP_REQUIRED -> "R"
  }

  companion object {
    @JvmStatic
    @JsonCreator
    fun fromValue(value: String): PaymentStatus = when (value) {
      "T" -> SCHEDULED
      "B" -> PENDING
      "C" -> SUCCEEDED
      "D" -> FAILED
      "E" -> ATTEMPTED
      "P" -> ADDITIONAL_STEP_REQUIRED
      "F" -> DISPUTED
      "G" -> CHARGED_BACK
      "Q" -> DISPUTE_FULLY_REFUNDED
      "M" -> DISPUTE_CLOSED_WON
      "N" -> DISPUTE_CLOSED_UNKNOWN_STATE
      "S" -> SECOND_CHARGEBACK
      "O" -> CAPTURE_PENDING
      "H" -> AUTHORIZATION_PENDING
      "I" -> AUTHORIZATION_SUCCESS
      "J" -> AUTHORIZATION_FAILURE
      "K" -> CANCEL_PENDING
      "L" -> CANCEL_SUCCESS
      "R" -> PRE_AUTH_ADDITIONAL_STEP_REQUIRED
      else -> throw IllegalArgumentException("unknown PaymentStatus value: $value")
    }
  }
}
