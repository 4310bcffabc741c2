package shared.app.crossplatform.publish.payment.model

import app.core.common.ui.dialog.DialogConfig
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.lorretor.billing.service.BillingManager.PurchasesResponse
import com.lorretor.crossplatform.publish.dto.InAppPaymentProto.ProcessPaymentErrorCode
import com.lorretor.crossplatform.publish.dto.InAppPaymentProto.ProcessPaymentResponse
import io.reactivex.subjects.PublishSubject
import scheduling.Schedulers

/**
 * The InAppPayment service's model: the [paymentHandler] that pays for a document's products, and the answer the web
 * page gets for its outcome. No file says when the model asks for a dialog or for Play services: none is asked.
 */
class InAppPaymentPluginModel(
  val paymentHandler: PaymentHandler,
  val schedulers: Schedulers,
) {
  val dialogSubject: PublishSubject<DialogConfig> = PublishSubject.create()

  val makePlayServicesAvailableSubject: PublishSubject<Unit> = PublishSubject.create()

  /** Paid once Play reports purchases; a purchase the user cancelled is cancelled; anything else is an error (unpaid). */
  fun processResult(response: PurchasesResponse): ProcessPaymentResponse = when {
    response is PurchasesResponse.Success && response.purchases.isNotEmpty() ->
      ProcessPaymentResponse(ProcessPaymentResponse.Type.RESULT)
    response is PurchasesResponse.Error && response.resultCode == BillingResponseCode.USER_CANCELED ->
      ProcessPaymentResponse(ProcessPaymentResponse.Type.CANCELLED)
    else -> processError(IllegalStateException("Not paid: $response"))
  }

  fun processError(error: Throwable): ProcessPaymentResponse =
    ProcessPaymentResponse(ProcessPaymentResponse.Type.ERROR, ProcessPaymentErrorCode.UNKNOWN_PAYMENT_ERROR)
}
