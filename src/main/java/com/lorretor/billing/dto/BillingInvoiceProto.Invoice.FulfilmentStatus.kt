package com.lorretor.billing.dto

/**
 * Whether an invoice has been fulfilled; serialized by constant name.
 */
enum class `BillingInvoiceProto$Invoice$FulfilmentStatus` {
    UNFULFILLED,
    FULFILLED
}
