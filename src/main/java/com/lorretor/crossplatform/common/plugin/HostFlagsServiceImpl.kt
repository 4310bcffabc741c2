package com.lorretor.crossplatform.common.plugin

import app.pipeline.Processor as ActionHandler
import app.pipeline.CallContext as RequestContext
import app.pipeline.ResultCallback as ResponseCallback
import app.bridge2.BaseCrossplatformService
import com.lorretor.crossplatform.dto.HostFlagsHostServiceClientProto
import com.lorretor.crossplatform.dto.HostFlagsProto

/**
 * Both flags are fixed answers; the request and context are not read.
 */
class HostFlagsServiceImpl(options: BaseCrossplatformService.Options) : HostFlagsHostServiceClientProto.HostFlagsService, BaseCrossplatformService(options) {

  override val getTrackingConsentSupported =
      object : ActionHandler<
          HostFlagsProto.GetTrackingConsentSupportedRequest,
          HostFlagsProto.GetTrackingConsentSupportedResponse
          > {
        override fun process(
            request: HostFlagsProto.GetTrackingConsentSupportedRequest,
            callback: ResponseCallback<HostFlagsProto.GetTrackingConsentSupportedResponse>,
            context: RequestContext?
        ) {
          // Tracking consent is always reported as supported, whatever the request holds.
          callback.onResult(HostFlagsProto.GetTrackingConsentSupportedResponse(true), null)
        }
      }

  override val getTrackingConsentRefreshSupported =
      object : ActionHandler<
          HostFlagsProto.GetTrackingConsentRefreshSupportedRequest,
          HostFlagsProto.GetTrackingConsentRefreshSupportedResponse
          > {
        override fun process(
            request: HostFlagsProto.GetTrackingConsentRefreshSupportedRequest,
            callback: ResponseCallback<HostFlagsProto.GetTrackingConsentRefreshSupportedResponse>,
            context: RequestContext?
        ) {
          // Refreshing tracking consent is always reported as supported too, without any check of
          // state.
          callback.onResult(HostFlagsProto.GetTrackingConsentRefreshSupportedResponse(true), null)
        }
      }
}
