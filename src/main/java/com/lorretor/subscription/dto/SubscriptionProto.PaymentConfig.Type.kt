package com.lorretor.subscription.dto

/**
 * No JsonValue mapping, so the constant name is the JSON form; renaming changes it.
 */
enum class `SubscriptionProto$PaymentConfig$Type` {
  RECURRING,
  PREPAID,
}
