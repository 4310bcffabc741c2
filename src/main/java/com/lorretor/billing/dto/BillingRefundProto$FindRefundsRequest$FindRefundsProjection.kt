package com.lorretor.billing.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

/**
 * JSON uses the letter in value; GATEWAY_DETAILS is written and read as "B".
 */
public enum class `BillingRefundProto$FindRefundsRequest$FindRefundsProjection`(
  @get:JsonValue
  public val `value`: String,
) {
  GATEWAY_DETAILS("B"),
  ;
  /**
   * Any string other than "B" throws IllegalArgumentException, so unknown projections fail
   * deserialization.
   */
  public companion object {
    @JvmStatic
    @JsonCreator
    public fun fromValue(`value`: String): `BillingRefundProto$FindRefundsRequest$FindRefundsProjection` = when(value)
      {
      "B" -> GATEWAY_DETAILS
      else -> throw IllegalArgumentException("unknown FindRefundsProjection value: $value")
    }
  }
}
