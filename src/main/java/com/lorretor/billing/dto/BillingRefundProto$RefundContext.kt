package com.lorretor.billing.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

/**
 * The reason why the charge was refunded.
 */
public enum class `BillingRefundProto$RefundContext`(
  @get:JsonValue
  public val `value`: String,
) {
  /**
   * JSON carries the letter in value, not the name; for example CONSOLIDATION travels as "E".
   */
  SUPPORT("B"),
  RECONCILIATION("C"),
  DISPUTE_AUTOMATION("D"),
  CONSOLIDATION("E"),
  ;
  /**
   * Maps letters B through E back to constants; any other string throws IllegalArgumentException
   * and fails deserialization.
   */
  public companion object {
    @JvmStatic
    @JsonCreator
    public fun fromValue(`value`: String): `BillingRefundProto$RefundContext` = when(value) {
      "B" -> SUPPORT
      "C" -> RECONCILIATION
      "D" -> DISPUTE_AUTOMATION
      "E" -> CONSOLIDATION
      else -> throw IllegalArgumentException("unknown RefundContext value: $value")
    }
  }
}
