package com.lorretor.billing.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

/**
 * Merchant of record, serialized as a one-letter code rather than its name.
 */
enum class `BillingChargeProto$Charge$MerchantOfRecordCode` {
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

    /**
     * Reads the one-letter code back; anything outside "B" to "E" throws IllegalArgumentException.
     */
    companion object {
        @JvmStatic
        @JsonCreator
        fun fromValue(value: String): `BillingChargeProto$Charge$MerchantOfRecordCode` {
            // Must mirror value exactly, so that fromValue(x.value) == x for every constant.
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
