package com.lorretor.print.dto

/**
 * Has no explicit codes, so renaming a constant changes its name-based form.
 */
enum class PrintOrderStatus {
    CREATED,
    PROCESSING,
    FAILED,
    READY_FOR_COLLECTION,
    COLLECTED,
    SHIPPED,
    CANCELLED,
    REFUNDED,
    COMPLETED
}
