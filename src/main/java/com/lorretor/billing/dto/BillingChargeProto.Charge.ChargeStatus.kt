package com.lorretor.billing.dto

/**
 * Status of a charge; the constants hold no wire codes, so renaming one changes its serialized
 * name.
 */
enum class `BillingChargeProto$Charge$ChargeStatus` {
    PENDING,
    SUCCEEDED,
    FAILED,
    ATTEMPTED,
    ADDITIONAL_STEP_REQUIRED,
    DISPUTED,
    CHARGED_BACK,
    DISPUTE_FULLY_REFUNDED,
    DISPUTE_CLOSED_WON,
    DISPUTE_CLOSED_UNKNOWN_STATE,
    FRAUD_WARNING_REFUNDED,
    AUTHORIZATION_PENDING,
    AUTHORIZATION_SUCCESS,
    AUTHORIZATION_FAILURE,
    CANCEL_PENDING,
    CANCEL_SUCCESS,
    CAPTURE_PENDING
}
