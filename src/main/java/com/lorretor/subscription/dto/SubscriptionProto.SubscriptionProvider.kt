package com.lorretor.subscription.dto

/**
 * No JsonValue here, so Jackson uses the constant names.
 */
public enum class `SubscriptionProto$SubscriptionProvider` {
  INTERNAL,

  APPLE,

  GOOGLE,

  SAMSUNG
}
