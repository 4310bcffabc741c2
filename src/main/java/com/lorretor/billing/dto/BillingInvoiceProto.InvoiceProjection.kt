package com.lorretor.billing.dto

/**
 * Optional invoice parts a caller can ask to include; serialized by constant name.
 */
enum class `BillingInvoiceProto$InvoiceProjection` {
    ITEMS,
    ITEM_DETAILS,
    DISCOUNT,
    PAYMENT_OPTION,
    TAX_DETAILS,
    CHARGE_ERRORS,
    CHARGE,
    CHARGE_HARD_FAILURE_STATUS,
    FAPIAO,
    PAYMENT_PORTAL_CONFIGURATION,
    MERCHANT_OF_RECORD
}
