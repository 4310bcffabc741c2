package com.lorretor.billing.dto

/**
 * The reason why the refund failed if a failure occurred.
 */
public enum class `BillingRefundProto$Refund$RefundFailureReason` {
  /**
   * Serialized by constant name; renaming changes the wire format.
   */
  LOST_OR_STOLEN_CARD,
  EXPIRED_OR_CANCELED_CARD,
  UNKNOWN,
}
