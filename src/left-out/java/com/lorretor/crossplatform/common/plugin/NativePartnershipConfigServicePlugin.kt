/*
 * Builds the partnership configuration from two asynchronous sources: whether a partnership is
 * detected, and the prepaid plans. zipWith waits for both results, and an error from either fails
 * the whole reply. Price IDs are passed on, keyed by kind, only when a partnership exists.
 */
package com.lorretor.crossplatform.common.plugin

import app.pipeline.Processor as Capability
import com.lorretor.crossplatform.core.plugin.CrossplatformGeneratedService
import com.lorretor.crossplatform.dto.NativePartnershipConfigHostServiceClientProto.NativePartnershipConfigService
import com.lorretor.crossplatform.dto.NativePartnershipConfigProto.GetPartnershipConfigRequest
import com.lorretor.crossplatform.dto.NativePartnershipConfigProto.GetPartnershipConfigResponse
import com.lorretor.crossplatform.dto.NativePartnershipConfigProto.PartnershipConfig
import com.lorretor.crossplatform.dto.NativePartnershipConfigProto.PriceId
import handlers.singleHandler
import io.reactivex.rxkotlin.zipWith
import partnership.PartnershipDetector
import prepaid.PrepaidPlansProvider

class NativePartnershipConfigServicePlugin(
  private val partnershipDetector: PartnershipDetector,
  private val prepaidPlansProvider: PrepaidPlansProvider,
  options: CrossplatformGeneratedService.Options
) : NativePartnershipConfigService(options) {

  override val getPartnershipConfig: Capability<GetPartnershipConfigRequest, GetPartnershipConfigResponse>
      by singleHandler<GetPartnershipConfigRequest, GetPartnershipConfigResponse> {
    partnershipDetector.detect()
      .zipWith(prepaidPlansProvider.prepaidPlans())
      .map { (isPartnership, paidPlans) ->
        val outgoingDirectory = if (isPartnership) {
          // With associate, if two pricing entries share a kind, the later one replaces the
          // earlier.
          paidPlans.pricingPriceIds.associate { it.kind to PriceId(it.priceId) }
        } else {
          // Plans are still fetched for non-partners, but their price IDs are discarded and an
          // empty map is sent.
          emptyMap()
        }
        GetPartnershipConfigResponse(PartnershipConfig(outgoingDirectory, isPartnership))
      }
  }
}
