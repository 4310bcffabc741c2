package com.lorretor.subscription.dto

/**
 * Serialized by name; renaming a constant changes the wire value.
 */
public enum class `SubscriptionProto$SubscriptionStatus` {
  TRIALING,

  ACTIVE,

  PENDING,

  CANCELLED,

  PAUSED
}
