package com.lorretor.billing.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

/**
 * Fapiao issuance state, serialized as a one-letter code, for example ISSUED as "E".
 */
enum class `BillingInvoiceProto$FapiaoIssuance$IssuanceStatus` {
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

    /**
     * Inverse of value; codes outside "B" to "E", including empty, throw IllegalArgumentException.
     */
    companion object {
        @JvmStatic
        @JsonCreator
        fun fromValue(value: String): `BillingInvoiceProto$FapiaoIssuance$IssuanceStatus` {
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
