package com.lorretor.billing.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

/**
 * Serialized through value, not the constant name, so JSON carries the single letter; renaming a
 * constant is safe but changing a letter breaks the wire format.
 */
public enum class `BillingRefundProto$CreateRefundResponse$CreateRefundErrorResponse$ErrorType`(
  @get:JsonValue
  public val `value`: String,
) {
  NO_REFUNDABLE_CHARGES("B"),
  AMOUNT_EXCEEDS_CHARGED_AMOUNT("C"),
  AMOUNT_EXCEEDS_REMAINING_REFUNDABLE_AMOUNT("D"),
  NO_REMAINING_REFUNDABLE_AMOUNT("E"),
  AMOUNT_BELOW_MINIMUM_REFUNDABLE_AMOUNT("F"),
  CREDITS_AVAILABLE_FOR_CONSOLIDATION_ONLY("G"),
  ;
  /**
   * Inverse of value for Jackson; any letter outside B through G throws IllegalArgumentException,
   * so an unknown error type fails deserialization.
   */
  public companion object {
    @JvmStatic
    @JsonCreator
    public fun fromValue(`value`: String): `BillingRefundProto$CreateRefundResponse$CreateRefundErrorResponse$ErrorType` = when(value)
      {
      "B" -> NO_REFUNDABLE_CHARGES
      "C" -> AMOUNT_EXCEEDS_CHARGED_AMOUNT
      "D" -> AMOUNT_EXCEEDS_REMAINING_REFUNDABLE_AMOUNT
      "E" -> NO_REMAINING_REFUNDABLE_AMOUNT
      "F" -> AMOUNT_BELOW_MINIMUM_REFUNDABLE_AMOUNT
      "G" -> CREDITS_AVAILABLE_FOR_CONSOLIDATION_ONLY
      else -> throw IllegalArgumentException("unknown ErrorType value: $value")
    }
  }
}
