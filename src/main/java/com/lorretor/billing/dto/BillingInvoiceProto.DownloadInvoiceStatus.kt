package com.lorretor.billing.dto

/**
 * Result of an invoice download request; serialized by constant name.
 */
enum class `BillingInvoiceProto$DownloadInvoiceStatus` {
    DOWNLOAD_INVALID,
    DOWNLOAD_SUCCESS
}
