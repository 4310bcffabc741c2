package shared.app.crossplatform.publish.payment.model

import app.core.common.ui.dialog.DialogConfig
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.lorretor.billing.dto.PaymentRequest
import com.lorretor.billing.service.BillingManager
import com.lorretor.billing.service.BillingManager.PurchasesResponse
import io.reactivex.Single
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

/**
 * Pays for a document's products through Google Play Billing ([BillingManager]). Without a billing connection the
 * request is answered with the billing client's failure. The Play products that stand for a document's licences are
 * in no file, so a connected client has no billing flow to launch: the product is answered unavailable (unpaid).
 */
class PaymentHandler(private val billingManager: BillingManager) {

  fun pay(request: PaymentRequest): Single<PurchasesResponse> = Single.create { emitter ->
    billingManager.executeServiceRequest(
      { emitter.onSuccess(PurchasesResponse.Error(BillingResponseCode.ITEM_UNAVAILABLE)) },
      { failure -> failure?.let { emitter.onSuccess(PurchasesResponse.Error(it.responseCode)) } },
    )
  }

  /** The dialogs the payment asks to show: none. */
  fun dialogs(): Flow<DialogConfig> = emptyFlow()
}
