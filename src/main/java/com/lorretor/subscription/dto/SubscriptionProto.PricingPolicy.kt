package com.lorretor.subscription.dto

/**
 * No JsonValue mapping, so Jackson reads and writes these constants by name.
 */
enum class `SubscriptionProto$PricingPolicy` {
  CONSTANT,

  LINEAR,
}
