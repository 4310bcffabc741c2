package com.lorretor.subscription.dto

/**
 * Serialized by name; renaming a constant changes the wire value.
 */
public enum class `SubscriptionProto$TrialEligibilityDetails$Type` {
  NOT_ELIGIBLE,

  STANDARD,

  EARLY_RETRIAL
}
