/*
 * Serves the document-navigation cross-platform service by answering its single query
 * synchronously. getIsUiStateSupported returns a handler created once per service, and that
 * handler replies with GetIsUiStateSupportedResponse(true) for every call.
 */
package com.lorretor.crossplatform.feature.plugins

import com.lorretor.crossplatform.core.service.CrossplatformGeneratedService
import com.lorretor.crossplatform.dto.DocumentNavigationHostServiceClientProto.DocumentNavigationService
import com.lorretor.crossplatform.home.dto.DocumentNavigationProto.GetIsUiStateSupportedRequest
import com.lorretor.crossplatform.home.dto.DocumentNavigationProto.GetIsUiStateSupportedResponse
import app.pipeline.Processor as ActionHandler
import app.pipeline.CallContext as RequestContext
import app.pipeline.ResultCallback as ResponseCallback

class DocumentNavigationServiceImpl(options: CrossplatformGeneratedService.ServiceOptions) :
  CrossplatformGeneratedService(options), DocumentNavigationService {

  /**
   * Created together with the service, so every read of getIsUiStateSupported returns this same
   * stateless instance.
   */
  val getIsUiStateSupportedHandler = GetIsUiStateSupportedHandler()

  override val getIsUiStateSupported: ActionHandler<GetIsUiStateSupportedRequest, GetIsUiStateSupportedResponse>
    get() = getIsUiStateSupportedHandler

  class GetIsUiStateSupportedHandler : ActionHandler<GetIsUiStateSupportedRequest, GetIsUiStateSupportedResponse> {
    override fun process(
      request: GetIsUiStateSupportedRequest,
      callback: ResponseCallback<GetIsUiStateSupportedResponse>,
      context: RequestContext?
    ) {
      // Neither request nor context is read; the result goes straight to the callback with null as
      // its second argument, before process returns.
      callback.onResult(GetIsUiStateSupportedResponse(true), null)
    }
  }
}
