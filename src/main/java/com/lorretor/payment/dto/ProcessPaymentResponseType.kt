/*
 * Lists processing outcomes; with no @JsonValue, Jackson uses their constant names.
 */
package com.lorretor.payment.dto

enum class ProcessPaymentResponseType {
  SUCCESS,
  PENDING,
  ERROR,
  SCHEDULED
}
