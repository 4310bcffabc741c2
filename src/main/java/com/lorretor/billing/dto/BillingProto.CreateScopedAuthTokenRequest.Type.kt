package com.lorretor.billing.dto

/**
 * Bound by constant name in JSON, so a rename changes what is read and written.
 */
enum class `BillingProto$CreateScopedAuthTokenRequest$Type` {
  PAY_AND_TOKENIZE,
  PAY,
  TOKENIZE
}
