package com.lorretor.subscription.dto

/**
 * No custom JSON mapping, so constant names are the serialized form.
 */
enum class `SubscriptionProto$ChargeType` {
    INITIAL,
    FLEXIBLE_BILLING_INITIAL,
    RENEWAL,
    FLEXIBLE_BILLING_RENEWAL,
    PRORATION,
    EXTENSION,
    EXTENSION_QUANTITY,
    CONVERT_TO_PREPAID,
    COMBINED_UPDATE
}
