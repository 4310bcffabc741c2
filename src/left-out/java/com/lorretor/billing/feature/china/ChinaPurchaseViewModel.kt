/*
 * Holds the purchase flow state: it maps the cart to list items and turns payment outcomes into
 * one-shot completion signals. For each outcome (paid, subscription processing, cancelled,
 * download draft), the view model first reports to PurchaseResultManager and then completes its
 * own CompletableSubject, which the activity observes. If the subscription is active at
 * construction, it tracks a paywalled-timeline event and listens on the bus for true events that
 * switch the flow to subscription processing. The bus subscription is disposed in onCleared.
 */
package com.lorretor.billing.feature.china

import androidx.lifecycle.ViewModel
import com.lorretor.analytics.events.feature.billing.BillingFeatureAnalyticsClient
import com.lorretor.analytics.events.tracking.props.PaywalledTimelineProperties
import com.lorretor.analytics.events.tracking.props.ProductDemandProperties
import com.lorretor.analytics.events.tracking.props.UnknownPricingProperties
import com.lorretor.billing.dto.PaymentRequest
import com.lorretor.billing.feature.PurchaseViewModel
import com.lorretor.billing.model.ShoppingCart
import com.lorretor.billing.pro.CanvaProBus
import com.lorretor.billing.pro.SubscriptionTools
import com.lorretor.billing.service.AdapterItem
import com.lorretor.billing.service.BillingPriceMapper
import com.lorretor.billing.service.PurchaseResultManager
import scheduling.Schedulers
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.subjects.CompletableSubject

class ChinaPurchaseViewModel(
  val cart: ShoppingCart,
  val paymentRequest: PaymentRequest,
  private val purchaseResultManager: PurchaseResultManager,
  private val billingPriceMapper: BillingPriceMapper,
  private val billingFeatureAnalyticsClient: BillingFeatureAnalyticsClient,
  private val schedulersProvider: Schedulers,
  private val draftButtonConfig: DraftButtonConfig,
  canvaProBus: CanvaProBus,
  subscriptionTools: SubscriptionTools
) : ViewModel(), PurchaseViewModel {

  /**
   * This is checked once, at construction, so later changes to the subscription do not register
   * the bus listener.
   */
  private val isSubscriptionActive = subscriptionTools.isActive(cart)
  private val disposables = CompositeDisposable()
  /**
   * A CompletableSubject replays completion to late subscribers and ignores any later onComplete,
   * so each outcome can fire at most once.
   */
  private val paymentFinished: CompletableSubject = CompletableSubject.create()
  private val processingSubscriptionSubject: CompletableSubject = CompletableSubject.create()
  private val cancelAndDownloadDraft: CompletableSubject = CompletableSubject.create()
  private val cancelSubject: CompletableSubject = CompletableSubject.create()
  /**
   * This is computed once and is true only when the configured visibility for this cart is
   * ON_TOP_SCREEN.
   */
  val showDownloadDraft: Boolean = draftButtonConfig.getVisibleOn(cart) ==
    DraftButtonConfig.Visibility.ON_TOP_SCREEN

  init {
    if (isSubscriptionActive) {
      billingFeatureAnalyticsClient.trackPaywalledTimeline(
        PaywalledTimelineProperties(source = "images_pro")
      )
      // Only true events pass the filter. Each one reports to the manager again, but the subject
      // completes only the first time.
      disposables += canvaProBus.hasCanvaProEvents()
        .filter { it }
        .subscribe {
          onSubscriptionUpgraded()
        }
    }
  }

  /**
   * Each call runs products() again. Because startWith comes after observeOn, Loading is emitted
   * right away on the subscriber's thread, while Loaded arrives on the main thread.
   */
  fun uiState(): Observable<PurchaseUiState> =
    products().toObservable()
      .map<PurchaseUiState> { PurchaseUiState.Loaded(it, showDownloadDraft) }
      .observeOn(schedulersProvider.mainThread())
      .startWith(PurchaseUiState.Loading)

  private fun products(): Single<List<AdapterItem>> = billingPriceMapper.mapToItems(cart)

  /**
   * hide() stops callers from casting back to the subject and completing it themselves.
   */
  fun paymentFinished(): Completable = paymentFinished.hide()

  fun processingSubscription(): Completable = processingSubscriptionSubject.hide()

  fun cancelled(): Completable = cancelSubject.hide()

  fun cancelAndDownloadDraft(): Completable = cancelAndDownloadDraft.hide()

  private fun onSubscriptionUpgraded() {
    // Notify the host that this purchase was processing
    purchaseResultManager.onSuspendingPaymentInterrupted(paymentRequest)
    processingSubscriptionSubject.onComplete()
  }

  /**
   * The activity calls this for both back and Up, and onCancel calls it too.
   */
  fun cancelPurchase() {
    purchaseResultManager.onPurchaseAbandoned()
    cancelSubject.onComplete()
  }

  override fun onCancel() {
    cancelPurchase()
  }

  /**
   * Analytics are tracked before the manager is told and the activity is signalled to finish.
   */
  override fun downloadDraft() {
    billingFeatureAnalyticsClient.trackProductDemand(
      ProductDemandProperties(cart.remoteDocRef.id, "downloadDraft", true)
    )
    billingFeatureAnalyticsClient.trackUnknownPricing(UnknownPricingProperties)
    purchaseResultManager.onDownloadDraftSelected(paymentRequest)
    cancelAndDownloadDraft.onComplete()
  }

  override fun onPaid() {
    purchaseResultManager.onPurchaseSuccess(paymentRequest)
    paymentFinished.onComplete()
  }

  override fun onCleared() {
    // Only the bus subscription lives in disposables. The subjects are left as they are.
    disposables.dispose()
  }

  class BuyWithCreditsError(message: String, cause: Throwable) : RuntimeException(message, cause)

  sealed class PurchaseUiState {
    /**
     * Loading is a singleton, so the activity matches it by equality rather than with is.
     */
    object Loading : PurchaseUiState()
    data class Loaded(val items: List<AdapterItem>, val showDownloadDraft: Boolean) : PurchaseUiState()
  }
}
