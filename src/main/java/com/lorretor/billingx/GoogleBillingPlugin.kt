/*
 * Serves each billing request type through a capability property whose value is fetched, by that
 * property's own name, from a GooglePlayBillingCapabilities built over the given BillingManager.
 * No override holds its own logic. The private envoy() delegate returns a ReadOnlyProperty, so
 * every read of a property runs the name lookup again. Renaming an override therefore changes the
 * name that is looked up.
 */
package com.lorretor.billingx

import app.pipeline.Processor as Capability
import com.lorretor.billing.service.BillingManager
import com.lorretor.crossplatform.billing.google.dto.GoogleBillingHostServiceClientProto
import com.lorretor.crossplatform.billing.google.dto.GoogleBillingProto
import com.lorretor.crossplatform.core.plugin.CrossplatformGeneratedService
import kotlin.properties.ReadOnlyProperty

/**
 * Host-side billing service whose capabilities are all supplied through envoy() delegates: the
 * Google Play billing client's calls ([GooglePlayBillingCapabilities]).
 */
class GoogleBillingPlugin(
  billingManager: BillingManager,
  options: CrossplatformGeneratedService.Options
) : GoogleBillingHostServiceClientProto.GoogleBillingService(options) {

  /**
   * The activity is passed as a lambda, so its value is read each time the capabilities invoke it
   * rather than fixed when this service is built.
   */
  private val billing = GooglePlayBillingCapabilities(billingManager) { activity }

  /**
   * The delegate uses the property name, so this looks up the capability named querySkuDetails;
   * the V2 overrides below resolve under their own distinct names.
   */
  override val querySkuDetails: Capability<GoogleBillingProto.QuerySkuDetailsRequest, Any> by envoy()

  override val launchBillingFlow: Capability<GoogleBillingProto.LaunchBillingFlowRequest, Any> by envoy()

  override val queryPurchases: Capability<GoogleBillingProto.QueryPurchasesRequest, Any> by envoy()

  override val queryPurchaseHistory: Capability<GoogleBillingProto.QueryPurchaseHistoryRequest, Any> by envoy()

  override val acknowledgePurchase: Capability<GoogleBillingProto.AcknowledgePurchaseRequest, Any> by envoy()

  override val consumePurchase: Capability<GoogleBillingProto.ConsumePurchaseRequest, Any> by envoy()

  override val getProrationModeCapabilities: Capability<GoogleBillingProto.GetProrationModeCapabilitiesRequest,
      Any> by envoy()

  override val queryProductDetails: Capability<GoogleBillingProto.QueryProductDetailsRequest, Any> by envoy()

  override val launchBillingFlowV2: Capability<GoogleBillingProto.LaunchBillingFlowV2Request, Any> by envoy()

  override val queryPurchasesV2: Capability<GoogleBillingProto.QueryPurchasesV2Request, Any> by envoy()

  override val queryPurchaseHistoryV2: Capability<GoogleBillingProto.QueryPurchaseHistoryV2Request, Any> by envoy()

  /** The capability of this service named [property]'s name, from the Play billing capabilities. */
  private fun <In : Any> envoy() = ReadOnlyProperty<GoogleBillingPlugin, Capability<In, Any>> { plugin, property ->
    plugin.billing.capability(property.name)
  }
}
