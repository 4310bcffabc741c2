package com.lorretor.billing.dto

/**
 * Serialized by constant name; renaming a constant changes the wire format.
 */
public enum class `BillingRefundProto$FindRefundsRequest$Type` {
  CHARGE_REQUEST,
  INVOICE_REQUEST,
}
