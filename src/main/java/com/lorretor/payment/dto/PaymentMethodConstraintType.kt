/*
 * Two constraint kinds with no custom codes, so Jackson writes their names.
 */
package com.lorretor.payment.dto

enum class PaymentMethodConstraintType {
    INSTALMENT_CONSTRAINT,
    PAYMENT_AMOUNT_CONSTRAINT;
}
