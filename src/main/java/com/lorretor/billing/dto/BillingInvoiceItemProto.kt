/*
 * Nests the invoice item type enum inside InvoiceItem and keeps SubscriptionProductType at top
 * level. The value getter writes SubscriptionProductType to JSON as a letter, FEATURE_BUNDLE as B
 * and DOMAIN as C. fromValue reads the letter back, matching case exactly and throwing
 * IllegalArgumentException for any other string. InvoiceItemType has no annotations and travels by
 * constant name.
 */
package com.lorretor.billing.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

class BillingInvoiceItemProto {
  class InvoiceItem {

    enum class InvoiceItemType {
        CREDIT,
        LICENSE,
        PRINT_PRODUCT,
        PRINT_SHIPPING,
        SUBSCRIPTION_PRORATION,
        SUBSCRIPTION,
        WEB_DOMAIN,
        VERIFICATION
    }
  }

  enum class SubscriptionProductType {
      FEATURE_BUNDLE, DOMAIN;

      // Compact code used as the JSON form of each constant.
      @get:JsonValue
      val value: String
          get() = when(this) {
              FEATURE_BUNDLE -> "B"
              DOMAIN -> "C"
          }

      companion object {
          @JvmStatic
          @JsonCreator
          fun fromValue(value: String): BillingInvoiceItemProto.SubscriptionProductType {
              return when(value) {
                  "B" -> FEATURE_BUNDLE
                  "C" -> DOMAIN
                  else -> throw IllegalArgumentException("unknown SubscriptionProductType value: $value")
              }
          }
      }
  }
}
