/*
 * reports two host capabilities, tracking consent and tracking consent refresh, both as supported.
 * Each getter hands back a single handler instance, built when the plugin is constructed. Each
 * handler answers synchronously, without reading the request or the context
 */
package com.lorretor.crossplatform.common.plugin

import com.lorretor.crossplatform.core.plugin.CrossplatformGeneratedService
import com.lorretor.crossplatform.dto.HostFlagsHostServiceClientProto
import com.lorretor.crossplatform.dto.HostFlagsProto.GetTrackingConsentRefreshSupportedRequest
import com.lorretor.crossplatform.dto.HostFlagsProto.GetTrackingConsentRefreshSupportedResponse
import com.lorretor.crossplatform.dto.HostFlagsProto.GetTrackingConsentSupportedRequest
import com.lorretor.crossplatform.dto.HostFlagsProto.GetTrackingConsentSupportedResponse
import app.pipeline.ResultCallback as ServiceCallback
import app.pipeline.CallContext as ServiceContext
import app.pipeline.Processor as ServiceHandler

class HostFlagsServicePlugin(
  options: CrossplatformGeneratedService.Options
) : HostFlagsHostServiceClientProto.HostFlagsService(options) {

  /**
   * the handlers hold no state, so the same instance serves every call
   */
  val trackingConsentSupportedHandler = TrackingConsentSupportedHandler()
  val trackingConsentRefreshSupportedHandler = TrackingConsentRefreshSupportedHandler()

  override fun getGetTrackingConsentSupported(): ServiceHandler<GetTrackingConsentSupportedRequest, GetTrackingConsentSupportedResponse> =
    trackingConsentSupportedHandler

  /**
   * replies at once with true and null as the second argument; no path here reports false
   */
  class TrackingConsentSupportedHandler :
    ServiceHandler<GetTrackingConsentSupportedRequest, GetTrackingConsentSupportedResponse> {
    override fun process(
      request: GetTrackingConsentSupportedRequest,
      callback: ServiceCallback<GetTrackingConsentSupportedResponse>,
      serviceContext: ServiceContext?,
    ) {
      // onResult runs inside process, so the caller has its result before process returns
      callback.onResult(
        GetTrackingConsentSupportedResponse(true),
        null
      )
    }
  }

  override fun getGetTrackingConsentRefreshSupported(): ServiceHandler<GetTrackingConsentRefreshSupportedRequest, GetTrackingConsentRefreshSupportedResponse> =
    trackingConsentRefreshSupportedHandler

  /**
   * gives the same constant answer as the consent handler, so both flags always read true from
   * this plugin
   */
  class TrackingConsentRefreshSupportedHandler :
    ServiceHandler<GetTrackingConsentRefreshSupportedRequest, GetTrackingConsentRefreshSupportedResponse> {
    override fun process(
      request: GetTrackingConsentRefreshSupportedRequest,
      callback: ServiceCallback<GetTrackingConsentRefreshSupportedResponse>,
      serviceContext: ServiceContext?
    ) {
      callback.onResult(
        GetTrackingConsentRefreshSupportedResponse(true),
        null
      )
    }
  }
}
