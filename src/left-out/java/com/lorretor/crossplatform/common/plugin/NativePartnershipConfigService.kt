/*
 * Answers getPartnershipConfig requests with the partnership id that the PartnershipDetector
 * fetches, whatever the request contains. The detector's result is mapped so that the id's value
 * becomes the single field of the response.
 */
package com.lorretor.crossplatform.common.plugin

import capabilities.capability
import app.pipeline.Processor as Capability
import com.lorretor.crossplatform.core.plugin.CrossplatformGeneratedService
import com.lorretor.crossplatform.dto.NativePartnershipConfigHostServiceClientProto
import com.lorretor.crossplatform.dto.NativePartnershipConfigProto.GetPartnershipConfigRequest
import com.lorretor.crossplatform.dto.NativePartnershipConfigProto.GetPartnershipConfigResponse
import com.lorretor.partnership.PartnershipDetector

class NativePartnershipConfigService(
  private val partnershipDetector: PartnershipDetector,
  options: CrossplatformGeneratedService.Options
) : NativePartnershipConfigHostServiceClientProto.NativePartnershipConfigService(options) {

  /**
   * The lambda ignores its request argument. map changes only the value inside whatever wrapper
   * fetchPartnershipId returns, so that wrapper's other outcomes reach the caller as they are.
   */
  override val getPartnershipConfig: Capability<GetPartnershipConfigRequest, GetPartnershipConfigResponse> by capability { _: GetPartnershipConfigRequest ->
    partnershipDetector.fetchPartnershipId()
      .map { partnershipId -> GetPartnershipConfigResponse(partnershipId.value) }
  }
}
