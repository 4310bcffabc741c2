package com.lorretor.billing.dto

/**
 * The type of refund.
 */
public enum class `BillingRefundProto$Refund$RefundType` {
  /**
   * Serialized by constant name; renaming changes the wire format.
   */
  PAYMENT,
  CREDIT,
}
