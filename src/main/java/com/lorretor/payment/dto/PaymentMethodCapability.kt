/*
 * Maps each payment method capability to a one-letter JSON code. Jackson writes the code returned
 * by value and reads a code back through fromValue. The two when blocks must stay in step, so a
 * new constant needs a branch in both.
 */
package com.lorretor.payment.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

enum class PaymentMethodCapability {
    USABLE_FOR_ONE_TIME_PAYMENTS,
    STORABLE_WITH_SUBSCRIPTION,
    STORABLE_AS_DEFAULT,
    FORCE_TO_STORE_BY_DEFAULT,
    USABLE_FOR_PRINT_MARKETPLACE,
    STORABLE_FROM_PRINT_MARKETPLACE,
    USABLE_FOR_ONE_TIME_PAYMENTS_PREPAID_PLANS_ONLY;

    /**
     * The when covers every constant, so a new constant fails to compile until it gets a code.
     * Codes must stay distinct for fromValue to reverse them.
     */
    @get:JsonValue
    val value: String
        get() = when (this) {
            USABLE_FOR_ONE_TIME_PAYMENTS -> "B"
            STORABLE_WITH_SUBSCRIPTION -> "C"
            STORABLE_AS_DEFAULT -> "D"
            FORCE_TO_STORE_BY_DEFAULT -> "E"
            USABLE_FOR_PRINT_MARKETPLACE -> "F"
            STORABLE_FROM_PRINT_MARKETPLACE -> "G"
            USABLE_FOR_ONE_TIME_PAYMENTS_PREPAID_PLANS_ONLY -> "H"
        }

    companion object {
        /**
         * Matching is exact and case-sensitive. Any other string, such as "b" or an empty value,
         * throws IllegalArgumentException, so reading that JSON fails.
         */
        @JvmStatic
        @JsonCreator
        fun fromValue(value: String): PaymentMethodCapability = when (value) {
            "B" -> USABLE_FOR_ONE_TIME_PAYMENTS
            "C" -> STORABLE_WITH_SUBSCRIPTION
            "D" -> STORABLE_AS_DEFAULT
            "E" -> FORCE_TO_STORE_BY_DEFAULT
            "F" -> USABLE_FOR_PRINT_MARKETPLACE
            "G" -> STORABLE_FROM_PRINT_MARKETPLACE
            "H" -> USABLE_FOR_ONE_TIME_PAYMENTS_PREPAID_PLANS_ONLY
            else -> throw IllegalArgumentException("unknown PaymentMethodCapability value: $value")
        }
    }
}
