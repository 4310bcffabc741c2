package com.lorretor.referral.dto

/**
 * No JsonValue mapping, so the constant names themselves are the serialized values.
 */
enum class `ReferralProto$FindInvoiceEventsRequest$Type` {
    INVOICE_ID_REQUEST,
    TIME_RANGE_REQUEST
}
