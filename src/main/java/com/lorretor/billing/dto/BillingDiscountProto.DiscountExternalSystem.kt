package com.lorretor.billing.dto

/**
 * System a discount belongs to; serialized by constant name.
 */
enum class `BillingDiscountProto$DiscountExternalSystem` {
    SUBSCRIPTION,
    PRINT,
    OFFER_CAMPAIGN
}
