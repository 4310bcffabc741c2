package com.lorretor.billing.dto

/**
 * Payment state of an invoice, including refund and dispute outcomes; serialized by constant name.
 */
enum class `BillingInvoiceProto$Invoice$PaymentStatus` {
    PENDING,
    SUBMITTED,
    CHARGE_FAILED,
    PAID,
    DISPUTED,
    DISPUTE_FULLY_REFUNDED,
    FRAUD_WARNING_REFUNDED,
    CHARGED_BACK,
    DISPUTE_CLOSED_WON,
    DISPUTE_CLOSED_UNKNOWN_STATE,
    PARTIALLY_REFUNDED,
    FULLY_REFUNDED,
    PAST_DUE
}
