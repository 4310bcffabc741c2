package com.lorretor.subscription.dto

/**
 * Serialized by constant name, so a rename breaks stored or exchanged values.
 */
enum class `SubscriptionProto$BillingInterval` {
    DAY,
    MONTH,
    YEAR
}
