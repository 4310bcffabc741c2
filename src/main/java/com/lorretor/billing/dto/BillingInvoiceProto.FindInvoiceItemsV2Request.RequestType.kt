package com.lorretor.billing.dto

/**
 * Selects how FindInvoiceItemsV2 looks up items; serialized by constant name.
 */
enum class `BillingInvoiceProto$FindInvoiceItemsV2Request$RequestType` {
    BY_INVOICE_ITEM_IDS,
    BY_INVOICE_ID
}
