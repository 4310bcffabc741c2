/*
 * Encodes the funding source of this payment type as "B" for debit and "C" for credit, with value
 * and fromValue kept as inverse mappings.
 */
package com.lorretor.payment.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

enum class EbanxNupayFundingSource : java.io.Serializable {
  DEBIT,

  CREDIT;

  val value: kotlin.String
    @JsonValue
    get() =
        when (this) {
          DEBIT -> "B"
          CREDIT -> "C"
        }

  companion object {
    @JvmStatic
    @JsonCreator
    fun fromValue(value: kotlin.String): EbanxNupayFundingSource {
      // Unknown codes throw rather than falling back to a default.
      return when (value) {
        "B" -> DEBIT
        "C" -> CREDIT
        else -> throw IllegalArgumentException("unknown EbanxNupayFundingSource value: $value")
      }
    }
  }
}
