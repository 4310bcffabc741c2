package com.lorretor.billing.dto

/**
 * Kind of invoice line item; serialized by constant name.
 */
enum class `BillingInvoiceItemProto$InvoiceItem$InvoiceItemType` {
    CREDIT,
    LICENSE,
    PRINT_PRODUCT,
    PRINT_SHIPPING,
    SUBSCRIPTION_PRORATION,
    SUBSCRIPTION,
    WEB_DOMAIN,
    VERIFICATION
}
