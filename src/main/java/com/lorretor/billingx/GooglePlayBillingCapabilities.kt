/*
 * Lets callers run Google Play billing operations by name: capability looks up a processor, and
 * that processor waits for billingManager's connection before making its Play call. Each answer
 * reaches the caller's ResultCallback as a GoogleBillingProto response built from Play's response
 * code plus purchase JSON, signatures or product fields. When the connection fails, each
 * capability answers through its own failure builder, which carries the setup result and empty
 * data. Both launch capabilities fetch product details first and only then open the purchase
 * screen on the activity returned at that moment.
 */
package com.lorretor.billingx

import android.app.Activity
import app.pipeline.Processor
import app.pipeline.ResultCallback
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClient.FeatureType
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchaseHistoryParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.SkuDetailsParams
import com.lorretor.billing.service.BillingManager
import com.lorretor.crossplatform.billing.google.dto.GoogleBillingProto
import com.lorretor.crossplatform.billing.google.dto.GoogleBillingProto.ProductType
import com.lorretor.crossplatform.billing.google.dto.GoogleBillingProto.SkuType

/**
 * The GoogleBilling service's capabilities, by name: each runs its call on the Google Play billing client of
 * [billingManager] once it is connected. Where the client cannot connect (no Play Store), each is answered the setup's
 * response code, with nothing found, bought or launched.
 */
class GooglePlayBillingCapabilities(
  private val billingManager: BillingManager,
  private val activity: () -> Activity,
) {
  /**
   * Read on every access rather than captured, so each call uses whichever client billingManager
   * holds at that time.
   */
  private val client: BillingClient get() = billingManager.billingClient

  /**
   * An unknown name throws IllegalArgumentException at once. The cast trusts the caller to choose
   * the In that matches the named request type.
   */
  @Suppress("UNCHECKED_CAST")
  fun <In : Any> capability(name: String): Processor<In, Any> =
    (capabilities[name] ?: throw IllegalArgumentException("No GoogleBilling capability $name")) as Processor<In, Any>

  /** [call] once the client is connected; a failed connection answers [failure] of its result. */
  private fun <In : Any> connected(failure: (BillingResult) -> Any, call: (In, ResultCallback<Any>) -> Unit) =
    Processor<In, Any> { request, callback, _ ->
      billingManager.executeServiceRequest({ call(request, callback) }, { result ->
        result?.let { callback.onResult(failure(it), null) }
      })
    }

  /**
   * Carries the code and Play's debug message, and serves as both the success answer and the
   * connection-failure answer for acknowledge, consume and both launch capabilities.
   */
  private fun billingResponse(result: BillingResult) = GoogleBillingProto.BillingResponse(result.responseCode, result.debugMessage)

  /**
   * Connection-failure answer for all four purchase queries: the setup's code with an empty
   * purchase list.
   */
  private fun noPurchases(result: BillingResult) = GoogleBillingProto.PurchasesResponse(result.responseCode, emptyList())

  /**
   * Only SUBS maps to Play subscriptions; every other SkuType is queried as an in-app product.
   */
  private val SkuType.play get() = if (this == SkuType.SUBS) BillingClient.ProductType.SUBS else BillingClient.ProductType.INAPP

  /**
   * Only PRODUCT_SUBS maps to Play subscriptions; every other ProductType becomes INAPP.
   */
  private val ProductType.play get() = if (this == ProductType.PRODUCT_SUBS) BillingClient.ProductType.SUBS else BillingClient.ProductType.INAPP

  /**
   * Each pair is the purchase's original JSON and its signature, and each becomes one Purchase in
   * list order.
   */
  private fun purchases(result: BillingResult, signed: List<Pair<String, String>>) =
    GoogleBillingProto.PurchasesResponse(result.responseCode, signed.map { GoogleBillingProto.Purchase(it.first, it.second) })

  /**
   * Play's code is passed through even when it is not OK, together with whatever list the listener
   * received.
   */
  private fun queryPurchases(type: String, callback: ResultCallback<Any>) =
    client.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(type).build()) { result, list ->
      callback.onResult(purchases(result, list.map { it.originalJson to it.signature }), null)
    }

  /**
   * The history list can be null, so orEmpty turns it into an empty purchase list rather than
   * failing.
   */
  @Suppress("DEPRECATION")
  private fun queryPurchaseHistory(type: String, callback: ResultCallback<Any>) =
    client.queryPurchaseHistoryAsync(QueryPurchaseHistoryParams.newBuilder().setProductType(type).build()) { result, list ->
      callback.onResult(purchases(result, list.orEmpty().map { it.originalJson to it.signature }), null)
    }

  /** Launches Play's purchase screen for one product; its outcome comes as the billing client's purchase update. */
  private fun launch(productId: String, type: String, offerToken: String?, accountId: String?, callback: ResultCallback<Any>) {
    // Queries exactly one product, so firstOrNull below picks the only possible match.
    val query = QueryProductDetailsParams.Product.newBuilder().setProductId(productId).setProductType(type).build()
    client.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder().setProductList(listOf(query)).build()) { result, details ->
      val product = details.firstOrNull()
      // A lookup that answers OK but finds no product is reported as ITEM_UNAVAILABLE. A non-OK
      // code is passed through with its debug message even if details did arrive.
      if (result.responseCode != BillingResponseCode.OK || product == null) {
        callback.onResult(GoogleBillingProto.BillingResponse(
            if (product == null && result.responseCode == BillingResponseCode.OK) BillingResponseCode.ITEM_UNAVAILABLE
            else result.responseCode, result.debugMessage), null)
        // Returns from the listener lambda only, so no billing flow is launched after an error
        // answer.
        return@queryProductDetailsAsync
      }
      // An explicit offerToken wins; otherwise the first subscription offer's token is used, and
      // an in-app product with no offers sets no token.
      val params = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(product)
      (offerToken ?: product.subscriptionOfferDetails?.firstOrNull()?.offerToken)?.let { params.setOfferToken(it) }
      val flow = BillingFlowParams.newBuilder().setProductDetailsParamsList(listOf(params.build()))
      // The account id is attached only when the request carries one.
      accountId?.let { flow.setObfuscatedAccountId(it) }
      // The activity is fetched here, inside the details listener, so it is the current one at
      // launch time; the answer only tells whether the screen launched.
      callback.onResult(billingResponse(client.launchBillingFlow(activity(), flow.build())), null)
    }
  }

  /**
   * Built once at construction. Its keys are the only names capability accepts.
   */
  @Suppress("DEPRECATION")
  private val capabilities: Map<String, Processor<*, Any>> = mapOf(
    "querySkuDetails" to connected<GoogleBillingProto.QuerySkuDetailsRequest>({
      // Connection-failure answer: the setup code with no SKU details.
      GoogleBillingProto.SkuDetailsResponse(it.responseCode, emptyList())
    }) { request, callback ->
      client.querySkuDetailsAsync(SkuDetailsParams.newBuilder().setType(request.skuType.play).setSkusList(request.skus).build()) { result, list ->
        callback.onResult(GoogleBillingProto.SkuDetailsResponse(result.responseCode, list.orEmpty().map { it.originalJson }), null)
      }
    },
    "launchBillingFlow" to connected<GoogleBillingProto.LaunchBillingFlowRequest>(::billingResponse) { request, callback ->
      launch(request.sku, request.skuType.play, null, request.obfuscatedAccountId, callback)
    },
    "queryPurchases" to connected<GoogleBillingProto.QueryPurchasesRequest>(::noPurchases) { request, callback ->
      queryPurchases(request.skuType.play, callback)
    },
    "queryPurchaseHistory" to connected<GoogleBillingProto.QueryPurchaseHistoryRequest>(::noPurchases) { request, callback ->
      queryPurchaseHistory(request.skuType.play, callback)
    },
    "acknowledgePurchase" to connected<GoogleBillingProto.AcknowledgePurchaseRequest>(::billingResponse) { request, callback ->
      client.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder().setPurchaseToken(request.purchaseToken).build()) {
        // The acknowledge listener receives only a BillingResult, which is passed through
        // unchanged.
        callback.onResult(billingResponse(it), null)
      }
    },
    "consumePurchase" to connected<GoogleBillingProto.ConsumePurchaseRequest>(::billingResponse) { request, callback ->
      client.consumeAsync(ConsumeParams.newBuilder().setPurchaseToken(request.purchaseToken).build()) { result, _ ->
        callback.onResult(billingResponse(result), null)
      }
    },
    // Changing a subscription (all the proration modes) needs Play's subscription update feature.
    "getProrationModeCapabilities" to connected<GoogleBillingProto.GetProrationModeCapabilitiesRequest>({
      // When the connection fails, no proration modes are reported.
      GoogleBillingProto.ProrationModeCapabilitiesResponse(emptyList())
    }) { _, callback ->
      val supported = client.isFeatureSupported(FeatureType.SUBSCRIPTIONS_UPDATE).responseCode == BillingResponseCode.OK
      // drop(1) omits the first declared ProrationMode constant. If the feature is supported,
      // every remaining mode is reported; otherwise the list is empty.
      callback.onResult(GoogleBillingProto.ProrationModeCapabilitiesResponse(
          if (supported) GoogleBillingProto.ProrationMode.values().drop(1) else emptyList()), null)
    },
    "queryProductDetails" to connected<GoogleBillingProto.QueryProductDetailsRequest>({
      // Connection-failure answer: the setup code with no product details.
      GoogleBillingProto.ProductDetailsResponse(it.responseCode, emptyList())
    }) { request, callback ->
      val products = request.productIds.map {
        // Every requested id is queried with the request's single product type.
        QueryProductDetailsParams.Product.newBuilder().setProductId(it).setProductType(request.productType.play).build()
      }
      // Play's code is passed through as is, together with whatever products were found, which may
      // be fewer than were requested.
      client.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder().setProductList(products).build()) { result, list ->
        callback.onResult(GoogleBillingProto.ProductDetailsResponse(result.responseCode, list.map {
          // Echoes the request's productType rather than reading it from Play. A product with null
          // subscriptionOfferDetails gets an empty offer-token list.
          GoogleBillingProto.ProductDetails(it.productId, request.productType, it.title, it.name, it.description,
              it.subscriptionOfferDetails.orEmpty().map { offer -> offer.offerToken })
        }), null)
      }
    },
    "launchBillingFlowV2" to connected<GoogleBillingProto.LaunchBillingFlowV2Request>(::billingResponse) { request, callback ->
      launch(request.productId, request.productType.play, request.offerToken, request.obfuscatedAccountId, callback)
    },
    "queryPurchasesV2" to connected<GoogleBillingProto.QueryPurchasesV2Request>(::noPurchases) { request, callback ->
      queryPurchases(request.productType.play, callback)
    },
    "queryPurchaseHistoryV2" to connected<GoogleBillingProto.QueryPurchaseHistoryV2Request>(::noPurchases) { request, callback ->
      queryPurchaseHistory(request.productType.play, callback)
    },
  )
}
