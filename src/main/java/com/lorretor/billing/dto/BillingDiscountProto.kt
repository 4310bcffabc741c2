/*
 * Holds only discount enums, nested in holder classes that have no state; none has JSON
 * annotations, so each is written by constant name.
 */
package com.lorretor.billing.dto

class BillingDiscountProto {
  class CreateDiscountRequest {

    enum class Type {
        COUPON,
        AMOUNT,
        PERCENTAGE
    }
  }

  class Discount {

    enum class DiscountType {
        PERCENTAGE,
        AMOUNT
    }
  }

  enum class DiscountExternalSystem {
      SUBSCRIPTION,
      PRINT,
      OFFER_CAMPAIGN
  }
}
