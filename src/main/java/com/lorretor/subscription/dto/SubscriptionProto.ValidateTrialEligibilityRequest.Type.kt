package com.lorretor.subscription.dto

/**
 * Has no SAMSUNG, unlike SubscriptionProvider; serialized by name.
 */
public enum class `SubscriptionProto$ValidateTrialEligibilityRequest$Type` {
  INTERNAL,

  APPLE,

  GOOGLE
}
