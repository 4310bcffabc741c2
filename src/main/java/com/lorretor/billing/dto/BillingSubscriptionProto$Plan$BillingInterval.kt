package com.lorretor.billing.dto

/**
 * The interval between Subscription billing cycles.
 */
public enum class `BillingSubscriptionProto$Plan$BillingInterval` {
  /**
   * Serialized by constant name; renaming changes the wire format.
   */
  MONTHLY,
  YEARLY,
}
