package com.lorretor.subscription.dto

/**
 * Plain enum read and written by name, unlike ProductConfigType's letter codes.
 */
enum class `SubscriptionProto$PlanProductConfig$Type` {
  FEATURE_BUNDLE,
  DOMAIN,
  SKU,
}
