package com.lorretor.billing.dto

/**
 * Serialized by constant name; renaming changes the wire format.
 */
public enum class `BillingSubscriptionProto$Plan$Tier` {
  FREE,
  PAID,
}
