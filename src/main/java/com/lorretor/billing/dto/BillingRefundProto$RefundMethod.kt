package com.lorretor.billing.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

/**
 * The method of refund.
 */
public enum class `BillingRefundProto$RefundMethod`(
  @get:JsonValue
  public val `value`: String,
) {
  /**
   * JSON carries the letter, so CASH is "B" and CREDIT is "C".
   */
  CASH("B"),
  CREDIT("C"),
  ;
  /**
   * Any string other than "B" or "C" throws IllegalArgumentException during deserialization.
   */
  public companion object {
    @JvmStatic
    @JsonCreator
    public fun fromValue(`value`: String): `BillingRefundProto$RefundMethod` = when(value) {
      "B" -> CASH
      "C" -> CREDIT
      else -> throw IllegalArgumentException("unknown RefundMethod value: $value")
    }
  }
}
