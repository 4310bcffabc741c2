/*
 * Collects the invoice enums for statuses, projections, request modes and update actions.
 * IssuanceStatus and FulfilmentTiming use a letter code as their JSON form, written by a value
 * getter and read by fromValue, which throws IllegalArgumentException on an unknown letter. The
 * others carry no annotations and are written by constant name, so renaming one of their constants
 * changes what goes over the wire.
 */
package com.lorretor.billing.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

class BillingInvoiceProto {
  enum class DownloadInvoiceStatus {
      DOWNLOAD_INVALID,
      DOWNLOAD_SUCCESS
  }

  class FapiaoIssuance {

    /**
     * Codes run B to E in declaration order. value and fromValue must stay inverse, so a new
     * constant needs its letter in both: for example, fromValue("D") gives PENDING, whose value is
     * D again.
     */
    enum class IssuanceStatus {
        NONISSUABLE, ISSUABLE, PENDING, ISSUED;

        // Compact code used as the JSON form of each constant.
        @get:JsonValue
        val value: String
            get() = when(this) {
                NONISSUABLE -> "B"
                ISSUABLE -> "C"
                PENDING -> "D"
                ISSUED -> "E"
            }

        companion object {
            @JvmStatic
            @JsonCreator
            fun fromValue(value: String): BillingInvoiceProto.FapiaoIssuance.IssuanceStatus {
                return when(value) {
                    "B" -> NONISSUABLE
                    "C" -> ISSUABLE
                    "D" -> PENDING
                    "E" -> ISSUED
                    else -> throw IllegalArgumentException("unknown IssuanceStatus value: $value")
                }
            }
        }
    }
  }

  class FindInvoiceItemsV2Request {

    enum class RequestType {
        BY_INVOICE_ITEM_IDS,
        BY_INVOICE_ID
    }
  }

  class FindInvoicesV2Request {

    enum class RequestType {
        OWNING_BRAND,
        INVOICE_ITEM_IDS,
        INVOICE_ID_PREFIX
    }
  }

  class Invoice {

    enum class FulfilmentStatus {
        UNFULFILLED,
        FULFILLED
    }

    enum class InvoiceSource {
        CANVA,
        STRIPE,
        NETSUITE,
        UNKNOWN
    }

    enum class PaymentStatus {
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
  }

  /**
   * Written by constant name, so reordering these changes ordinal() but not the JSON form, while
   * renaming one changes the JSON form.
   */
  enum class InvoiceProjection {
      ITEMS,
      ITEM_DETAILS,
      DISCOUNT,
      PAYMENT_OPTION,
      TAX_DETAILS,
      CHARGE_ERRORS,
      CHARGE,
      CHARGE_HARD_FAILURE_STATUS,
      FAPIAO,
      PAYMENT_PORTAL_CONFIGURATION,
      MERCHANT_OF_RECORD
  }

  enum class InvoiceStatus {
      PENDING,
      REQUESTED,
      FAIL,
      SUCCESS,
      FORGIVEN
  }

  class PaymentTerms {

    /**
     * IMMEDIATE is B and AFTER_PAYMENT_RECEIVED is C. fromValue matches case exactly, so a
     * lower-case c is rejected.
     */
    enum class FulfilmentTiming {
        IMMEDIATE, AFTER_PAYMENT_RECEIVED;

        // Compact code used as the JSON form of each constant.
        @get:JsonValue
        val value: String
            get() = when(this) {
                IMMEDIATE -> "B"
                AFTER_PAYMENT_RECEIVED -> "C"
            }

        companion object {
            @JvmStatic
            @JsonCreator
            fun fromValue(value: String): BillingInvoiceProto.PaymentTerms.FulfilmentTiming {
                return when(value) {
                    "B" -> IMMEDIATE
                    "C" -> AFTER_PAYMENT_RECEIVED
                    else -> throw IllegalArgumentException("unknown FulfilmentTiming value: $value")
                }
            }
        }
    }
  }

  enum class UpdateInvoiceAction {
      PAY_SYNCHRONOUS,
      PAY,
      CANCEL,
      CONFIGURE_PAYMENT_PORTAL
  }
}
