package com.lorretor.billing.dto

/**
 * No JsonValue mapping, so the constant names themselves are what gets serialized.
 */
public enum class `BillingRefundProto$CreateRefundV2Request$Type` {
  INVOICE,
  CHARGE,
}
