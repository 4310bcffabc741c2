package com.lorretor.billing.dto

/**
 * Where an invoice came from; serialized by constant name.
 */
enum class `BillingInvoiceProto$Invoice$InvoiceSource` {
    CANVA,
    STRIPE,
    NETSUITE,
    UNKNOWN
}
