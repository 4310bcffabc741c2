/*
 * Converts option classifications to and from one-letter JSON codes. value supplies the code
 * Jackson writes, and fromValue resolves a code when Jackson reads.
 */
package com.lorretor.payment.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

enum class PaymentOptionClassification {
    ACCOUNT,
    CARD,
    WALLET;

    @get:JsonValue
    val value: String
        get() = when (this) {
            ACCOUNT -> "B"
            CARD -> "C"
            WALLET -> "D"
        }

    companion object {
        @JvmStatic
        @JsonCreator
        fun fromValue(value: String): PaymentOptionClassification {
            // Every branch either returns or throws, so no return is needed after this when. A
            // code such as "A" throws.
            when (value) {
                "B" -> return ACCOUNT
                "C" -> return CARD
                "D" -> return WALLET
                else -> throw IllegalArgumentException("unknown Classification value: $value")
            }
        }
    }
}
