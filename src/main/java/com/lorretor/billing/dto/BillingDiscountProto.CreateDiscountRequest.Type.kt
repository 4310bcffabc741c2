package com.lorretor.billing.dto

/**
 * Kind of discount to create; serialized by constant name.
 */
enum class `BillingDiscountProto$CreateDiscountRequest$Type` {
    COUPON,
    AMOUNT,
    PERCENTAGE
}
