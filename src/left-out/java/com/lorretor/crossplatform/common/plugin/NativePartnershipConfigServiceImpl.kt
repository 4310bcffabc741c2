/*
 * Answers a partnership-config request by pairing the detected partnership with a list of prepaid
 * plans in one response. The plans branch fetches the plans, zips them with otherPlans into a pair
 * and maps that pair to DTOs using the provider's uiFactory. On any error it switches to
 * ErrorFallback.generate. Both Singles are then zipped into the response.
 */
package com.lorretor.crossplatform.common.plugin

import capabilities.capability
import com.lorretor.crossplatform.core.service.CrossplatformGeneratedService
import com.lorretor.crossplatform.dto.NativePartnershipConfigHostServiceClientProto.NativePartnershipConfigService
import com.lorretor.crossplatform.dto.NativePartnershipConfigProto.GetPartnershipConfigRequest
import com.lorretor.crossplatform.dto.NativePartnershipConfigProto.GetPartnershipConfigResponse
import app.pipeline.Processor as Capability
import io.reactivex.rxjava3.kotlin.Singles
import io.reactivex.rxjava3.kotlin.zipWith
import partnership.PartnershipDetector
import prepaid.PrepaidPlansProvider

class NativePartnershipConfigServiceImpl(
  private val partnershipDetector: PartnershipDetector,
  private val prepaidPlansProvider: PrepaidPlansProvider,
  options: CrossplatformGeneratedService.ServiceOptions
) : NativePartnershipConfigService, CrossplatformGeneratedService(options) {

  override val getPartnershipConfig: Capability<GetPartnershipConfigRequest, GetPartnershipConfigResponse> by capability {

    val partnershipFlow = partnershipDetector.detect()
    // Falls back on error so a failed plans lookup does not fail the whole config
    val prepaidPlansFlow =
      prepaidPlansProvider.api.plans()
        .toSingle()
        .zipWith(prepaidPlansProvider.otherPlans)
        .map { it.mapToDto(prepaidPlansProvider.uiFactory) }
        .onErrorResumeNext(ErrorFallback::generate)

    // Zip emits only after both Singles succeed. An error from partnershipFlow still fails the
    // whole response, because only the plans branch has a fallback.
    Singles
      .zip(partnershipFlow, prepaidPlansFlow)
      .map { (partnership, prepaidPlans) ->
        GetPartnershipConfigResponse(partnership, prepaidPlans)
      }
  }
}
