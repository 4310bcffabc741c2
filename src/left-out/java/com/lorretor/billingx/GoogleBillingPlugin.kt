package com.lorretor.billingx

import com.lorretor.crossplatform.billing.google.dto.`GoogleBillingHostServiceClientProto$GoogleBillingService`
import com.lorretor.crossplatform.billing.google.dto.`GoogleBillingHostServiceProto$GoogleBillingCapabilities`
import com.lorretor.crossplatform.billing.google.dto.`GoogleBillingProto$AcknowledgePurchaseRequest`
import com.lorretor.crossplatform.billing.google.dto.`GoogleBillingProto$ConsumePurchaseRequest`
import com.lorretor.crossplatform.billing.google.dto.`GoogleBillingProto$GetProrationModeCapabilitiesRequest`
import com.lorretor.crossplatform.billing.google.dto.`GoogleBillingProto$LaunchBillingFlowRequest`
import com.lorretor.crossplatform.billing.google.dto.`GoogleBillingProto$LaunchBillingFlowV2Request`
import com.lorretor.crossplatform.billing.google.dto.`GoogleBillingProto$QueryProductDetailsRequest`
import com.lorretor.crossplatform.billing.google.dto.`GoogleBillingProto$QueryPurchaseHistoryRequest`
import com.lorretor.crossplatform.billing.google.dto.`GoogleBillingProto$QueryPurchaseHistoryV2Request`
import com.lorretor.crossplatform.billing.google.dto.`GoogleBillingProto$QueryPurchasesRequest`
import com.lorretor.crossplatform.billing.google.dto.`GoogleBillingProto$QueryPurchasesV2Request`
import com.lorretor.crossplatform.billing.google.dto.`GoogleBillingProto$QuerySkuDetailsRequest`
import com.lorretor.crossplatform.core.argument.ActionArgument
import com.lorretor.crossplatform.core.plugin.ActionCallback
import app.pipeline.Processor as Capability
import com.lorretor.crossplatform.core.plugin.CrossplatformGeneratedService

/**
 * Host-side billing service whose capabilities are all supplied through envoy() delegates; this
 * class only routes action names to them.
 */
class GoogleBillingPlugin protected constructor() : `GoogleBillingHostServiceClientProto$GoogleBillingService`(null) {

  /**
   * Each property is resolved through envoy(), so the declared property name is what connects it
   * to its implementation.
   */
  override val querySkuDetails: Capability<`GoogleBillingProto$QuerySkuDetailsRequest`, Any> by envoy()

  override val launchBillingFlow: Capability<`GoogleBillingProto$LaunchBillingFlowRequest`, Any> by envoy()

  override val queryPurchases: Capability<`GoogleBillingProto$QueryPurchasesRequest`, Any> by envoy()

  override val queryPurchaseHistory: Capability<`GoogleBillingProto$QueryPurchaseHistoryRequest`, Any> by envoy()

  override val acknowledgePurchase: Capability<`GoogleBillingProto$AcknowledgePurchaseRequest`, Any> by envoy()

  override val consumePurchase: Capability<`GoogleBillingProto$ConsumePurchaseRequest`, Any> by envoy()

  override val getProrationModeCapabilities: Capability<`GoogleBillingProto$GetProrationModeCapabilitiesRequest`,
      Any> by envoy()

  override val queryProductDetails: Capability<`GoogleBillingProto$QueryProductDetailsRequest`, Any> by envoy()

  override val launchBillingFlowV2: Capability<`GoogleBillingProto$LaunchBillingFlowV2Request`, Any> by envoy()

  override val queryPurchasesV2: Capability<`GoogleBillingProto$QueryPurchasesV2Request`, Any> by envoy()

  override val queryPurchaseHistoryV2: Capability<`GoogleBillingProto$QueryPurchaseHistoryV2Request`, Any> by envoy()

  /**
   * Recomputed on every read; it advertises only the proration-mode capability, by its name, and
   * none of the other capabilities.
   */
  override val capabilities: `GoogleBillingHostServiceProto$GoogleBillingCapabilities`
    get() = `GoogleBillingHostServiceProto$GoogleBillingCapabilities`(
        getProrationModeCapabilities = getProrationModeCapabilities.name
    )

  // Dispatches an action name to the matching capability
  override fun run(action: String, argument: ActionArgument, callback: ActionCallback) {
    // Action strings must match the capability names exactly; an unmatched name throws
    // UnknownCapability instead of reaching the callback, so adding a capability needs both a
    // property and a branch here.
    when (action) {
      "querySkuDetails" -> querySkuDetails.invoke(argument, callback)
      "launchBillingFlow" -> launchBillingFlow.invoke(argument, callback)
      "queryPurchases" -> queryPurchases.invoke(argument, callback)
      "queryPurchaseHistory" -> queryPurchaseHistory.invoke(argument, callback)
      "acknowledgePurchase" -> acknowledgePurchase.invoke(argument, callback)
      "consumePurchase" -> consumePurchase.invoke(argument, callback)
      "getProrationModeCapabilities" -> getProrationModeCapabilities.invoke(argument, callback)
      "queryProductDetails" -> queryProductDetails.invoke(argument, callback)
      "launchBillingFlowV2" -> launchBillingFlowV2.invoke(argument, callback)
      "queryPurchasesV2" -> queryPurchasesV2.invoke(argument, callback)
      "queryPurchaseHistoryV2" -> queryPurchaseHistoryV2.invoke(argument, callback)
      else -> throw CrossplatformGeneratedService.UnknownCapability(action)
    }
  }
}
