package com.lorretor.subscription.dto

/**
 * Serialized by name; constant names are the wire values.
 */
enum class `SubscriptionProto$GetPriceRequest$Type` {
    INITIAL,
    EXTENSION,
    PRORATED,
    ADDITION,
    PLAN_TRANSITION,
    COMBINED_UPDATE
}
