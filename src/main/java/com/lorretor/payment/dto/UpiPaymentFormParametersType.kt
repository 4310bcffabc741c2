/*
 * Names the two UPI form variants with no custom code mapping.
 */
package com.lorretor.payment.dto

enum class UpiPaymentFormParametersType {
  UPI_PAYMENT_FORM_QR_CODE,
  UPI_PAYMENT_FORM_NATIVE_APP
}
