/*
 * Names the two autopay form variants with no custom code mapping.
 */
package com.lorretor.payment.dto

enum class UpiAutopayPaymentFormParametersType {
  UPI_AUTOPAY_PAYMENT_FORM_QR_CODE,
  UPI_AUTOPAY_PAYMENT_FORM_NATIVE_APP
}
