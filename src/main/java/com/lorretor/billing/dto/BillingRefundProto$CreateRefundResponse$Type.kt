package com.lorretor.billing.dto

/**
 * Indicates whether the request succeeded or failed
 */
public enum class `BillingRefundProto$CreateRefundResponse$Type` {
  /**
   * Serialized by constant name, so renaming a constant changes the wire format.
   */
  SUCCESS,
  ERROR,
}
