package com.lorretor.billing.dto

/**
 * Selects how FindChargesV2 picks charges; no codes are defined here.
 */
enum class `BillingChargeProto$FindChargesV2Request$Mode` {
    INVOICES,
    GATEWAY_IDS,
    CHARGES,
    PAYMENT_ATTEMPT_IDS
}
