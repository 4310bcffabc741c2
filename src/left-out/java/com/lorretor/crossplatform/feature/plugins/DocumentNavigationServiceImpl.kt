package com.lorretor.crossplatform.feature.plugins

import com.lorretor.crossplatform.core.service.CrossplatformGeneratedService
import com.lorretor.crossplatform.dto.DocumentNavigationHostServiceClientProto.DocumentNavigationService
import com.lorretor.crossplatform.home.dto.DocumentNavigationProto.GetIsUiStateSupportedRequest
import com.lorretor.crossplatform.home.dto.DocumentNavigationProto.GetIsUiStateSupportedResponse
import serviceapi.ActionHandler
import serviceapi.RequestContext
import serviceapi.ResponseCallback

/**
 * Service whose only action reports that UI state is supported. It holds no state, so one handler
 * instance serves every request.
 */
class DocumentNavigationServiceImpl(options: CrossplatformGeneratedService.ServiceOptions) :
  CrossplatformGeneratedService(options), DocumentNavigationService {

  val getIsUiStateSupportedHandler = GetIsUiStateSupportedHandler()

  override val getIsUiStateSupported: ActionHandler<GetIsUiStateSupportedRequest, GetIsUiStateSupportedResponse>
    get() = getIsUiStateSupportedHandler

  class GetIsUiStateSupportedHandler : ActionHandler<GetIsUiStateSupportedRequest, GetIsUiStateSupportedResponse> {
    override fun handle(
      request: GetIsUiStateSupportedRequest,
      callback: ResponseCallback<GetIsUiStateSupportedResponse>,
      context: RequestContext?
    ) {
      // Always answers true with a null error. The request and context are not read, so any
      // request gets the same reply.
      callback.onResponse(GetIsUiStateSupportedResponse(true), null)
    }
  }
}
