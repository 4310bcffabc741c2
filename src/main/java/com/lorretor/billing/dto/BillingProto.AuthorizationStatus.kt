package com.lorretor.billing.dto

/**
 * The authorization status of the payment.
 */
enum class `BillingProto$AuthorizationStatus` {
  /**
   * Without a JsonValue or JsonCreator, Jackson reads and writes these by constant name, so
   * renaming a constant changes the wire form.
   */
  AUTHORIZED,
  PENDING,
  REFUSED,
  CANCELLED,
  ERROR
}
