package com.lorretor.print.dto

/**
 * Mirrors OrderInvoiceShippingItemType's constants; keep both lists in step.
 */
enum class ShippingMethod {
    ECONOMY,
    STANDARD,
    EXPRESS,
    COLLECTION
}
