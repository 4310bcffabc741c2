package com.lorretor.billing.dto

/**
 * How a discount is expressed; serialized by constant name.
 */
enum class `BillingDiscountProto$Discount$DiscountType` {
    PERCENTAGE,
    AMOUNT
}
