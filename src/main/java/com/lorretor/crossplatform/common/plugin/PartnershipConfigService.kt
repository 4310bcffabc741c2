/*
 * Exposes getPartnershipConfig to the bridge. A CapabilityHandlerLambda built on this service is
 * wrapped with wrapSingle. The detector and the plans store are public properties.
 */
package com.lorretor.crossplatform.common.plugin

import app.bridge2.BaseCrossplatformService
import capabilities.wrapSingle
import com.lorretor.crossplatform.dto.NativePartnershipConfigHostServiceClientProto
import com.lorretor.crossplatform.dto.NativePartnershipConfigProto.GetPartnershipConfigRequest
import com.lorretor.crossplatform.dto.NativePartnershipConfigProto.GetPartnershipConfigResponse
import handlers.CapabilityHandlerLambda
import app.partner.PartnershipDetector
import app.partnership2.PartnershipConfigStore
import app.pipeline.Processor

class PartnershipConfigService(
  val partnershipDetector: PartnershipDetector,
  val prepaidPlansProvider: PartnershipConfigStore,
  options: BaseCrossplatformService.Options
) : BaseCrossplatformService(options),
  NativePartnershipConfigHostServiceClientProto.NativePartnershipConfigService {

  /**
   * The Processor is obtained by delegation from wrapSingle and created once per service instance.
   * The argument 1 is passed to CapabilityHandlerLambda as given.
   */
  override val getPartnershipConfig: Processor<GetPartnershipConfigRequest, GetPartnershipConfigResponse> by wrapSingle(
    CapabilityHandlerLambda(this, 1)
  )
}
