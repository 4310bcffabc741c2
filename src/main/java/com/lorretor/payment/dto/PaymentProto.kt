/*
 * Defines the payment enumerations that travel as JSON, nested under one holder class. Plain enums
 * go through Jackson by constant name, so renaming a constant changes what is written and read.
 * Value-coded enums instead write the short string in value through @JsonValue and read it back
 * through a fromValue factory marked @JsonCreator. With these, the constant names and declaration
 * order can change freely, but each letter must stay paired with the same constant in both the
 * constructor and fromValue. A string that fromValue does not list raises
 * IllegalArgumentException, so deserialization fails instead of falling back to a default.
 */
package com.lorretor.payment.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

/**
 * Holds no state or members of its own; it only namespaces the nested types, which callers reach
 * as PaymentProto.PaymentMethod and so on.
 */
class PaymentProto {

    /**
     * Serialized by constant name. The trailing comma lets a constant be appended without editing
     * the previous line.
     */
    enum class PaymentMethod {
        WECHAT_PAY, CANVA_CREDITS, SOFORT, IDEAL, ALIPAY, ADYEN_SEPA, CANVA_STORED, ADYEN_GRABPAY, CANVA_DUMMY, NATIVE_SUBSCRIPTION, GOOGLE_X, APPLE_X, VAULTED_CREDIT_CARD, PAY_BY_LINK, ADYEN_GOOGLE_PAY, ADYEN_APPLE_PAY, UPI, PIX, GCASH, BRAINTREE_PAYPAL, ADYEN_GO_PAY, EBANX_MP_CONNECT, STRIPE_KAKAO_PAY, STRIPE_KOREAN_LOCAL_CARD, STRIPE_NAVER_PAY, BOKU_MOMO, BOKU_PAYPAY, EBANX_NUPAY, ADYEN_DANA, BOKU_SHOPEE_PAY, BOKU_GRABPAY, BOKU_OVO, BOKU_TRUE_MONEY, BOKU_TOUCH_N_GO, PIX_AUTOMATICO, BOKU_NIBSS, BOKU_PROMPTPAY, BOKU_BIZUM, BOKU_HECTO_FINANCIAL, BOKU_LINE_PAY, BOKU_M_PESA, BOKU_NEQUI, BOKU_MAYA, BOKU_ZALOPAY, BOKU_VNPAY, UPI_AUTOPAY, STRIPE_KLARNA, EBANX_OXXO_PAY, EBANX_CAPITEC_PAY, EBANX_CAPITEC_PAY_RECURRING, EBANX_YAPE, EBANX_YAPE_RECURRING, BOKU_DANA, BOKU_QRIS, BOKU_TOSS, BOKU_BLIK, BOKU_JAZZ_CASH, EBANX_FAWRY, BOKU_EASYPAISA, STRIPE_LINK, BOKU_DIRECT_CARRIER_BILLING, BOKU_SATISPAY, BOKU_BKASH,
    }

    /**
     * Separate from PaymentAttempt.Gateway, and the names differ: ALIPAY_GATEWAY and
     * WECHAT_PAY_GATEWAY here versus ALIPAY and WECHAT_PAY there, and TOKENEX exists only here.
     * Converting one to the other by name with valueOf would throw for those constants.
     */
    enum class PaymentGateway {
        STRIPE, ADYEN, ALIPAY_GATEWAY, WECHAT_PAY_GATEWAY, EBANX, TOKENEX, DLOCAL, BRAINTREE, UNASSIGNED, BOKU,
    }

    class PaymentDetails {
        /**
         * Reuses four PaymentMethod constant names but is a distinct type, so a value of one
         * cannot be passed where the other is expected.
         */
        enum class Type {
            WECHAT_PAY, ALIPAY, UPI, UPI_AUTOPAY,
        }
    }

    class PaymentError {

        /**
         * Declaration order does not follow the letters: FINGERPRINT_BLOCKED ("l") sits between
         * "V" and "U". Ordinal therefore cannot be used to derive or sort by code.
         */
        enum class FailureCode(@get:JsonValue val value: String) {
            UNKNOWN_ERROR("B"), DECLINED("C"), EXPIRED_CARD("D"), INVALID_CVC("E"), INVALID_NUMBER("F"), INVALID_EXPIRY("G"), INSUFFICIENT_FUNDS("H"), TOO_MANY_ATTEMPTS("I"), CARD_NOT_SUPPORTED("J"), API_ERROR("K"), INVALID_CURRENCY("L"), ACQUIRER_ERROR("M"), INVALID_BILLING_ADDRESS("N"), INVALID_DOCUMENT("O"), CUSTOMER_TOO_YOUNG("P"), INACTIVE_CARD("Q"), CANVA_INTERNAL("R"),
            AMOUNT_TOO_SMALL("S"), PAYMENT_METHOD_MISSING_INFORMATION("T"), NO_PAYMENT_METHOD("V"), FINGERPRINT_BLOCKED("l"), SWEPT("U"), RETRYABLE_RACE_CONDITION("f"), CC_UNSUPPORTED_FOREIGN_CARD("W"), ECOMMERCE_INELIGIBLE("X"), EXPIRED_PAYMENT_OPTION("Y"), FRAUD("Z"), INVALID_PAYMENT_OPTION("a"),
            CC_NOT_AUTHENTICATED("b"), NOT_AUTHORISED("c"), REQUIRES_ADDITIONAL_STEPS("d"), UNSUPPORTED_PAYMENT_OPTION("e"), CC_INSTALMENTS_NOT_SUPPORTED_DEBIT_CARD("g"), CC_INSTALMENTS_NOT_SUPPORTED_PREPAID_CARD("h"), MOR_NOT_SUPPORTED("i"), DO_NOT_RETRY("j"),
            USER_CANCELLED("k"), PAYMENT_METHOD_ALREADY_LINKED("m"), ARCA_BLOCKLIST("n"), EXCEEDED_STORED_USABLE_PAYMENT_OPTIONS("o");

            companion object {
                @JsonCreator
                @JvmStatic
                fun fromValue(value: String): FailureCode {
                    // Matching is exact and case-sensitive: "b" gives CC_NOT_AUTHENTICATED while
                    // "B" gives UNKNOWN_ERROR. "A" has no entry, so fromValue("A") throws. A new
                    // constant needs both a constructor letter and a branch here, or it serializes
                    // but cannot be read back.
                    return when (value) {
                        "B" -> UNKNOWN_ERROR
                        "C" -> DECLINED
                        "D" -> EXPIRED_CARD
                        "E" -> INVALID_CVC
                        "F" -> INVALID_NUMBER
                        "G" -> INVALID_EXPIRY
                        "H" -> INSUFFICIENT_FUNDS
                        "I" -> TOO_MANY_ATTEMPTS
                        "J" -> CARD_NOT_SUPPORTED
                        "K" -> API_ERROR
                        "L" -> INVALID_CURRENCY
                        "M" -> ACQUIRER_ERROR
                        "N" -> INVALID_BILLING_ADDRESS
                        "O" -> INVALID_DOCUMENT
                        "P" -> CUSTOMER_TOO_YOUNG
                        "Q" -> INACTIVE_CARD
                        "R" -> CANVA_INTERNAL
                        "S" -> AMOUNT_TOO_SMALL
                        "T" -> PAYMENT_METHOD_MISSING_INFORMATION
                        "U" -> SWEPT
                        "V" -> NO_PAYMENT_METHOD
                        "W" -> CC_UNSUPPORTED_FOREIGN_CARD
                        "X" -> ECOMMERCE_INELIGIBLE
                        "Y" -> EXPIRED_PAYMENT_OPTION
                        "Z" -> FRAUD
                        "a" -> INVALID_PAYMENT_OPTION
                        "b" -> CC_NOT_AUTHENTICATED
                        "c" -> NOT_AUTHORISED
                        "d" -> REQUIRES_ADDITIONAL_STEPS
                        "e" -> UNSUPPORTED_PAYMENT_OPTION
                        "f" -> RETRYABLE_RACE_CONDITION
                        "g" -> CC_INSTALMENTS_NOT_SUPPORTED_DEBIT_CARD
                        "h" -> CC_INSTALMENTS_NOT_SUPPORTED_PREPAID_CARD
                        "i" -> MOR_NOT_SUPPORTED
                        "j" -> DO_NOT_RETRY
                        "k" -> USER_CANCELLED
                        "l" -> FINGERPRINT_BLOCKED
                        "m" -> PAYMENT_METHOD_ALREADY_LINKED
                        "n" -> ARCA_BLOCKLIST
                        "o" -> EXCEEDED_STORED_USABLE_PAYMENT_OPTIONS
                        else -> throw IllegalArgumentException("unknown FailureCode value: $value")
                    }
                }
            }
        }
    }

    enum class MerchantOfRecord(@get:JsonValue val value: String) {
        /**
         * Uses the same letter scheme as FailureCode, with codes running "B" through "F".
         */
        CPL("B"), VIE("C"), CUSI("D"), CUK("E"), CIE("F");

        companion object {
            @JsonCreator
            @JvmStatic
            fun fromValue(value: String): MerchantOfRecord {
                // For example, fromValue("E") returns CUK, and any string outside "B" to "F"
                // throws.
                return when (value) {
                    "B" -> CPL
                    "C" -> VIE
                    "D" -> CUSI
                    "E" -> CUK
                    "F" -> CIE
                    else -> throw IllegalArgumentException("unknown MerchantOfRecord value: $value")
                }
            }
        }
    }

    enum class NaverPayFundingSource(@get:JsonValue val value: String) {
        NAVER_CARD("B"), NAVER_POINTS("C");

        companion object {
            @JsonCreator
            @JvmStatic
            fun fromValue(value: String): NaverPayFundingSource {
                // Only "B" and "C" are accepted; for example, fromValue("C") returns NAVER_POINTS.
                return when (value) {
                    "B" -> NAVER_CARD
                    "C" -> NAVER_POINTS
                    else -> throw IllegalArgumentException("unknown NaverPayFundingSource value: $value")
                }
            }
        }
    }

    enum class PaymentInterval(@get:JsonValue val value: String) {
        MONTHLY("B"), YEARLY("C");

        companion object {
            @JsonCreator
            @JvmStatic
            fun fromValue(value: String): PaymentInterval {
                // A value such as "D" is rejected rather than mapped to a default interval.
                return when (value) {
                    "B" -> MONTHLY
                    "C" -> YEARLY
                    else -> throw IllegalArgumentException("unknown PaymentInterval value: $value")
                }
            }
        }
    }

    class PaymentAttempt {
        /**
         * Serialized by constant name and independent of PaymentGateway, so the two sets can drift
         * apart when constants are added to only one.
         */
        enum class Gateway {
            STRIPE, EBANX, ADYEN, ALIPAY, WECHAT_PAY, DLOCAL, BRAINTREE, UNASSIGNED, BOKU,
        }
    }

    /**
     * Serialized by constant name. It has no trailing comma, so appending a constant needs a comma
     * after INTERNAL.
     */
    enum class PaymentEnvironment {
        WEB, APP, DESKTOP_APP, MOBILE_WEB, INTERNAL
    }
}
