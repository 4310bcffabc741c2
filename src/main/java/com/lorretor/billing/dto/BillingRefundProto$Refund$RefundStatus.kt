package com.lorretor.billing.dto

/**
 * The payment transaction status.
 */
public enum class `BillingRefundProto$Refund$RefundStatus` {
  /**
   * Serialized by constant name; renaming changes the wire format.
   */
  PENDING,
  SUCCEEDED,
  FAILED,
  REFUNDED_REVERSED,
}
