package com.lorretor.billing.dto

/**
 * Invoice processing state; serialized by constant name.
 */
enum class `BillingInvoiceProto$InvoiceStatus` {
    PENDING,
    REQUESTED,
    FAIL,
    SUCCESS,
    FORGIVEN
}
