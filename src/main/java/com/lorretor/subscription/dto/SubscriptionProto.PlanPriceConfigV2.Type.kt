package com.lorretor.subscription.dto

/**
 * No JsonValue mapping, so Jackson uses the constant name; renaming changes the JSON form.
 */
enum class `SubscriptionProto$PlanPriceConfigV2$Type` {
  INTERNAL,
  APPLE,
  GOOGLE,
  SAMSUNG,
}
