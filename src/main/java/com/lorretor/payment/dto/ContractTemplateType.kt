/*
 * Translates contract template types to and from one-letter codes, "B" through "E". Jackson writes
 * value and builds constants through fromValue.
 */
package com.lorretor.payment.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

enum class ContractTemplateType : java.io.Serializable {
  NO_TRIAL,

  TRIAL,

  HALF_PRICE_IN_FIRST_MONTH,

  STUDENT_DISCOUNT;

  val value: kotlin.String
    @JsonValue
    get() =
        when (this) {
          NO_TRIAL -> "B"
          TRIAL -> "C"
          HALF_PRICE_IN_FIRST_MONTH -> "D"
          STUDENT_DISCOUNT -> "E"
        }

  companion object {
    @JvmStatic
    @JsonCreator
    fun fromValue(value: kotlin.String): ContractTemplateType {
      // For example, fromValue("C") returns TRIAL, while an unmapped string such as "A" throws
      // IllegalArgumentException.
      return when (value) {
        "B" -> NO_TRIAL
        "C" -> TRIAL
        "D" -> HALF_PRICE_IN_FIRST_MONTH
        "E" -> STUDENT_DISCOUNT
        else -> throw IllegalArgumentException("unknown Type value: $value")
      }
    }
  }
}
