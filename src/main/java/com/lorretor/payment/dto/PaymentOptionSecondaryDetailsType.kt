/*
 * A single secondary details kind. Jackson uses the constant name NUPAY.
 */
package com.lorretor.payment.dto

enum class PaymentOptionSecondaryDetailsType {
    NUPAY;
}
