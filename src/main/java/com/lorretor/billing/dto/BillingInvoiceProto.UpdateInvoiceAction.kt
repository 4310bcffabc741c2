package com.lorretor.billing.dto

/**
 * Action requested on an invoice; serialized by constant name.
 */
enum class `BillingInvoiceProto$UpdateInvoiceAction` {
    PAY_SYNCHRONOUS,
    PAY,
    CANCEL,
    CONFIGURE_PAYMENT_PORTAL
}
