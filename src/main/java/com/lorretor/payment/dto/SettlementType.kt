/*
 * Encodes the two settlement kinds as "B" and "C" for JSON and decodes them back.
 */
package com.lorretor.payment.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

enum class SettlementType {
  DEFAULT,
  PRINT_MARKETPLACE;

  @JsonValue
  fun getValue(): String = when (this) {
    DEFAULT -> "B"
    PRINT_MARKETPLACE -> "C"
  }

  companion object {
    /**
     * Input is matched as written, so "DEFAULT" or "b" throws IllegalArgumentException.
     */
    @JvmStatic
    @JsonCreator
    fun fromValue(value: String): SettlementType = when (value) {
      "B" -> DEFAULT
      "C" -> PRINT_MARKETPLACE
      else -> throw IllegalArgumentException("unknown SettlementType value: $value")
    }
  }
}
