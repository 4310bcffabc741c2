package com.lorretor.print.dto

/**
 * EXEMPT is a separate state from PAID and PENDING.
 */
enum class PrintPaymentStatus {
    PENDING,
    PAID,
    EXEMPT
}
