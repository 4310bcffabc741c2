/*
 * Groups the charge enums and the find-charges request mode as nested types inside holder classes
 * that have no state of their own. MerchantOfRecordCode is the only one with a custom JSON form.
 * Its value getter writes each constant as one capital letter, and fromValue maps that letter
 * back, throwing IllegalArgumentException on any other string. The other enums have no Jackson
 * annotations, so Jackson reads and writes them by constant name.
 */
package com.lorretor.billing.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

class BillingChargeProto {
  class Charge {

    enum class ChargeStatus {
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

    enum class ChargeType {
        CREDIT,
        STRIPE,
        ADYEN,
        WECHAT_PAY,
        ALIPAY,
        EBANX,
        DLOCAL,
        PAYMENT
    }

    /**
     * The when in value is exhaustive, so the compiler demands a branch for any new constant.
     * fromValue ends in else, so a branch missing there only shows up as an exception when that
     * letter is read.
     */
    enum class MerchantOfRecordCode {
        CPL, VIE, CUSI, CUK;

        // Compact code used as the JSON form of each constant.
        @get:JsonValue
        val value: String
            get() = when(this) {
                    CPL -> "B"
                    VIE -> "C"
                    CUSI -> "D"
                    CUK -> "E"
                }

        companion object {
            @JvmStatic
            @JsonCreator
            fun fromValue(value: String): BillingChargeProto.Charge.MerchantOfRecordCode {
                return when(value) {
                    "B" -> CPL
                    "C" -> VIE
                    "D" -> CUSI
                    "E" -> CUK
                    else -> throw IllegalArgumentException("unknown MerchantOfRecordCode value: $value")
                }
            }
        }
    }
  }

  class FindChargesV2Request {

    enum class Mode {
        INVOICES,
        GATEWAY_IDS,
        CHARGES,
        PAYMENT_ATTEMPT_IDS
    }
  }
}
