/*
 * Maps each payment method disclaimer to a one-letter code. Jackson writes the code through value
 * and reads it back through fromValue. Both when blocks must list the same pairs, so a written
 * code always parses to the same constant.
 */
package com.lorretor.payment.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

enum class PaymentMethodDisclaimer {
    BRAZIL_CREDIT_CARD_FX_DISCLAIMER,
    SMALL_TOKENIZATION_CHARGE_IMPOSED_DISCLAIMER,
    ARGENTINA_TAX_DISCLAIMER,
    ENROLLMENT_REQUIRED_DISCLAIMER,
    NUPAY_DISCLAIMER;

    /**
     * Here the codes run B to F in declaration order, but fromValue matches each code by name and
     * does not depend on that order.
     */
    @get:JsonValue
    val value: String
        get() = when (this) {
            BRAZIL_CREDIT_CARD_FX_DISCLAIMER -> "B"
            SMALL_TOKENIZATION_CHARGE_IMPOSED_DISCLAIMER -> "C"
            ARGENTINA_TAX_DISCLAIMER -> "D"
            ENROLLMENT_REQUIRED_DISCLAIMER -> "E"
            NUPAY_DISCLAIMER -> "F"
        }

    companion object {
        /**
         * Unknown codes throw IllegalArgumentException rather than returning null.
         */
        @JvmStatic
        @JsonCreator
        fun fromValue(value: String): PaymentMethodDisclaimer = when (value) {
            "B" -> BRAZIL_CREDIT_CARD_FX_DISCLAIMER
            "C" -> SMALL_TOKENIZATION_CHARGE_IMPOSED_DISCLAIMER
            "D" -> ARGENTINA_TAX_DISCLAIMER
            "E" -> ENROLLMENT_REQUIRED_DISCLAIMER
            "F" -> NUPAY_DISCLAIMER
            else -> throw IllegalArgumentException("unknown PaymentMethodDisclaimer value: $value")
        }
    }
}
