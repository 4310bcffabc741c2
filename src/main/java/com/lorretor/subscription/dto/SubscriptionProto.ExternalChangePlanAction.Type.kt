package com.lorretor.subscription.dto

/**
 * Serialized by name, so the constant names are the stored values.
 */
enum class `SubscriptionProto$ExternalChangePlanAction$Type` {
    APPLE,
    GOOGLE
}
