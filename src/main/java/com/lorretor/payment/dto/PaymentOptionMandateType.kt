/*
 * Translates mandate types to and from one-letter JSON codes through value and fromValue, which
 * must list matching pairs.
 */
package com.lorretor.payment.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

enum class PaymentOptionMandateType {
    RBI,
    PIX_AUTOMATICO,
    BOKU_BIZUM,
    UPI_AUTOPAY,
    EBANX_CARD_ON_FILE;

    @get:JsonValue
    val value: String
        get() = when (this) {
            RBI -> "B"
            PIX_AUTOMATICO -> "C"
            BOKU_BIZUM -> "D"
            UPI_AUTOPAY -> "E"
            // EBANX_CARD_ON_FILE takes "G" and no constant uses "F", so a value of "F" fails in
            // fromValue.
            EBANX_CARD_ON_FILE -> "G"
        }

    companion object {
        @JvmStatic
        @JsonCreator
        fun fromValue(value: String): PaymentOptionMandateType {
            // Any code other than B, C, D, E or G throws IllegalArgumentException.
            when (value) {
                "B" -> return RBI
                "C" -> return PIX_AUTOMATICO
                "D" -> return BOKU_BIZUM
                "E" -> return UPI_AUTOPAY
                "G" -> return EBANX_CARD_ON_FILE
                else -> throw IllegalArgumentException("unknown MandateType value: $value")
            }
        }
    }
}
