package com.lorretor.subscription.dto

/**
 * No JsonValue mapping here, so Jackson reads and writes these constants by name.
 */
enum class `SubscriptionProto$OfferEligibility$Type` {
  PLAN_ID,
  PRODUCT_CONFIG,
}
