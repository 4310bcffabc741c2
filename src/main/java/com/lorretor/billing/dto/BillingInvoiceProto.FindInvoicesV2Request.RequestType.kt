package com.lorretor.billing.dto

/**
 * Selects how FindInvoicesV2 looks up invoices; serialized by constant name.
 */
enum class `BillingInvoiceProto$FindInvoicesV2Request$RequestType` {
    OWNING_BRAND,
    INVOICE_ITEM_IDS,
    INVOICE_ID_PREFIX
}
