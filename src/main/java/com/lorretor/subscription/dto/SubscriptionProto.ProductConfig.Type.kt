package com.lorretor.subscription.dto

/**
 * Same constants as ProductConfigType, but serialized by name rather than letter code.
 */
enum class `SubscriptionProto$ProductConfig$Type` {
  FEATURE_BUNDLE,
  DOMAIN,
  SKU,
}
