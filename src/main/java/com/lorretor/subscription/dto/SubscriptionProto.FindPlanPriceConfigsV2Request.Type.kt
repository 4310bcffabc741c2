package com.lorretor.subscription.dto

/**
 * Serialized by name, so renaming a constant breaks existing payloads.
 */
enum class `SubscriptionProto$FindPlanPriceConfigsV2Request$Type` {
    INTERNAL,
    APPLE,
    GOOGLE,
    SAMSUNG
}
