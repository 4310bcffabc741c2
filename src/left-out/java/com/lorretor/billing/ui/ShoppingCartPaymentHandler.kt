/*
 * Defines how a shopping-cart payment is started from a PaymentRequest and how results are
 * observed, with PaymentState naming the draft-download, paid, error and idle states a started
 * payment can report.
 */
package com.lorretor.billing.ui

import com.lorretor.billing.dto.PaymentRequest

import app.core.common.data.model.Type
import app.core.common.util.Result

import u0.b.p
import u0.b.v

interface ShoppingCartPaymentHandler {

  fun startPayment(request: PaymentRequest): v<PaymentState>

  fun observeResults(): p<Result<Type>>

  sealed class PaymentState {

    data class DownloadDraft(val paymentRequest: PaymentRequest) : PaymentState()

    data class Paid(val paymentRequest: PaymentRequest) : PaymentState()

    data class Error(val throwable: Throwable) : PaymentState()

    object Idle : PaymentState()
  }

  /**
   * The cause is required and non-null, while the message may be null.
   */
  class IllegalLicenseStateException(message: String?, cause: Throwable) : RuntimeException(message, cause)

  class IllegalPaymentException(message: String? = null) : IllegalStateException(message)
}
