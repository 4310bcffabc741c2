package com.lorretor.billing.dto

/**
 * Bound by constant name in JSON; TRANSFERCREDIT has no underscore, and that spelling is the wire
 * form.
 */
enum class `BillingProto$GetAsyncStatusResponse$Type` {
  CREATE_PAYMENT_OPTION,
  UPDATE_INVOICE,
  CREATE_REFUND,
  DOWNLOAD_INVOICE,
  TRANSFERCREDIT
}
