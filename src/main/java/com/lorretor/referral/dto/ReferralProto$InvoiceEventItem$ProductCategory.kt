package com.lorretor.referral.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

enum class `ReferralProto$InvoiceEventItem$ProductCategory` {
    SUBSCRIPTION,
    CREDIT_PACK,
    PRINT_SHIPPING,
    PRINT_PRODUCT,
    LICENSE;

    /**
     * Codes run from B to F, with no A. Adding a category needs a new letter in both this getter
     * and fromValue.
     */
    @get:JsonValue
    val value: String
        get() = when (this) {
            SUBSCRIPTION -> "B"
            CREDIT_PACK -> "C"
            PRINT_SHIPPING -> "D"
            PRINT_PRODUCT -> "E"
            LICENSE -> "F"
        }

    companion object {
        /**
         * Inverse of value. An unrecognized letter throws IllegalArgumentException rather than
         * mapping to a default.
         */
        @JvmStatic
        @JsonCreator
        fun fromValue(value: String): `ReferralProto$InvoiceEventItem$ProductCategory` = when (value) {
            "B" -> SUBSCRIPTION
            "C" -> CREDIT_PACK
            "D" -> PRINT_SHIPPING
            "E" -> PRINT_PRODUCT
            "F" -> LICENSE
            else -> throw IllegalArgumentException("unknown ProductCategory value: " + value)
        }
    }
}
