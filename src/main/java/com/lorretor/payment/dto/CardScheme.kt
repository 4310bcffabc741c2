/*
 * Maps each card scheme to a single-letter code from "B" to "J" in declaration order. Jackson uses
 * value when writing and fromValue when reading.
 */
package com.lorretor.payment.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

enum class CardScheme : java.io.Serializable {
  AMEX,

  DISCOVER,

  MASTERCARD,

  VISA,

  CARTE_BANCAIRE,

  DINERS_CLUB,

  UNION_PAY,

  ELO,

  JCB;

  /**
   * Because this when is exhaustive, the compiler flags any new scheme that has no code.
   */
  val value: kotlin.String
    @JsonValue
    get() =
        when (this) {
          AMEX -> "B"
          DISCOVER -> "C"
          MASTERCARD -> "D"
          VISA -> "E"
          CARTE_BANCAIRE -> "F"
          DINERS_CLUB -> "G"
          UNION_PAY -> "H"
          ELO -> "I"
          JCB -> "J"
        }

  companion object {
    @JvmStatic
    @JsonCreator
    fun fromValue(value: kotlin.String): CardScheme {
      // A new scheme must also be added here, or reading its code throws.
      return when (value) {
        "B" -> AMEX
        "C" -> DISCOVER
        "D" -> MASTERCARD
        "E" -> VISA
        "F" -> CARTE_BANCAIRE
        "G" -> DINERS_CLUB
        "H" -> UNION_PAY
        "I" -> ELO
        "J" -> JCB
        else -> throw IllegalArgumentException("unknown CardScheme value: $value")
      }
    }
  }
}
