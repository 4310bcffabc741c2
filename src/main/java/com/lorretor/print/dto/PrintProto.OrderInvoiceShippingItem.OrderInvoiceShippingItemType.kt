package com.lorretor.print.dto

/**
 * Mirrors ShippingMethod's constants; keep both lists in step when adding one.
 */
enum class OrderInvoiceShippingItemType {
    ECONOMY,
    STANDARD,
    EXPRESS,
    COLLECTION
}
