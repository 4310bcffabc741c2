/*
 * Defines the update kinds a payment-option update request may name.
 */
package com.lorretor.billing.dto

class BillingPaymentOptionProto {
  class UpdatePaymentOptionRequest {
    enum class UpdateType {
      ARCHIVE,
      BILLING_ADDRESS_UPDATE,
      UPDATE_SUBSCRIPTION,
      CANCEL_EXTERNAL_CONTRACT,
    }
  }
}
