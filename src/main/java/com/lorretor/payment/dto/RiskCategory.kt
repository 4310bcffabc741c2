/*
 * Gives each risk category a one-letter code and parses that code back. The two when blocks must
 * list the same pairs, or a serialized category cannot be read back.
 */
package com.lorretor.payment.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

enum class RiskCategory {
  UNCATEGORIZED,
  HIGH_PHYSICAL,
  HIGH_OTP,
  HIGH_PREPAID_SUBSCRIPTION,
  OVERRIDE_REJECT_CVC_FAIL,
  HIGH_ADDRESS_MISMATCH,
  CVC_ONLY;

  /**
   * Codes run "B" to "H" in declaration order, so a new constant must choose a code that is not
   * yet used.
   */
  @JsonValue
  fun getValue(): String = when (this) {
    UNCATEGORIZED -> "B"
    HIGH_PHYSICAL -> "C"
    HIGH_OTP -> "D"
    HIGH_PREPAID_SUBSCRIPTION -> "E"
    OVERRIDE_REJECT_CVC_FAIL -> "F"
    HIGH_ADDRESS_MISMATCH -> "G"
    CVC_ONLY -> "H"
  }

  companion object {
    /**
     * A new constant needs a branch here too, because the else branch would otherwise reject its
     * code at runtime.
     */
    @JvmStatic
    @JsonCreator
    fun fromValue(value: String): RiskCategory = when (value) {
      "B" -> UNCATEGORIZED
      "C" -> HIGH_PHYSICAL
      "D" -> HIGH_OTP
      "E" -> HIGH_PREPAID_SUBSCRIPTION
      "F" -> OVERRIDE_REJECT_CVC_FAIL
      "G" -> HIGH_ADDRESS_MISMATCH
      "H" -> CVC_ONLY
      else -> throw IllegalArgumentException("unknown RiskCategory value: $value")
    }
  }
}
