package com.lorretor.billing.dto

/**
 * Bound by constant name in JSON, so a rename changes the wire form.
 */
enum class `BillingProto$GetOrganizationBillingInfoResponse$Type` {
  SUCCESS,
  ERROR
}
