/*
 * Runs external payments for cross-platform callers in separate steps, keyed by a context id.
 * Initialization creates a RequestHolder, stores it in pendingRequests under its own id and
 * returns that id as contextId. Processing with that id subscribes the holder to the handler's
 * result stream, so the outcome lands in the holder. Status calls then read the holder's state and
 * turn it into a V2 response, and cancel disposes the holder. The map is the only state these
 * handlers share, held in a ConcurrentHashMap so concurrent calls can read and write it; process
 * and status fail with "request lost" for any id that initialization did not issue.
 */
package com.lorretor.crossplatform.common.plugin

import app.pipeline.Processor as ActionHandler
import app.pipeline.CallContext as RequestContext
import app.pipeline.ResultCallback as ResponseCallback
import com.lorretor.crossplatform.core.service.CrossplatformGeneratedService
import com.lorretor.crossplatform.dto.ExternalPaymentHostServiceClientProto
import com.lorretor.crossplatform.dto.ExternalPaymentProto.CancelExternalPaymentRequest
import com.lorretor.crossplatform.dto.ExternalPaymentProto.CancelExternalPaymentResponse
import com.lorretor.crossplatform.dto.ExternalPaymentProto.GetExternalPaymentStatusRequest
import com.lorretor.crossplatform.dto.ExternalPaymentProto.GetExternalPaymentStatusResponse
import com.lorretor.crossplatform.dto.ExternalPaymentProto.GetExternalPaymentStatusV2Request
import com.lorretor.crossplatform.dto.ExternalPaymentProto.GetExternalPaymentStatusV2Response
import com.lorretor.crossplatform.dto.ExternalPaymentProto.GetExternalPaymentStatusV2Response.GetExternalPaymentStatusV2CancelledResponse
import com.lorretor.crossplatform.dto.ExternalPaymentProto.GetExternalPaymentStatusV2Response.GetExternalPaymentStatusV2ErrorResponse
import com.lorretor.crossplatform.dto.ExternalPaymentProto.GetExternalPaymentStatusV2Response.GetExternalPaymentStatusV2PendingResponse
import com.lorretor.crossplatform.dto.ExternalPaymentProto.GetExternalPaymentStatusV2Response.GetExternalPaymentStatusV2SuccessResponse
import com.lorretor.crossplatform.dto.ExternalPaymentProto.InitializeExternalPaymentRequest
import com.lorretor.crossplatform.dto.ExternalPaymentProto.InitializeExternalPaymentResponse
import com.lorretor.crossplatform.dto.ExternalPaymentProto.ProcessExternalPaymentRequest
import com.lorretor.crossplatform.dto.ExternalPaymentProto.ProcessExternalPaymentResponse
import io.reactivex.rxkotlin.plusAssign
import java.util.concurrent.ConcurrentHashMap
import requests.RequestHolder
import requests.State

class ExternalPaymentServiceImpl(
  private val handler: ExternalPaymentHandler,
  options: CrossplatformGeneratedService.ServiceOptions
) : CrossplatformGeneratedService(options), ExternalPaymentHostServiceClientProto.ExternalPaymentService {

  // Payments in progress, keyed by the context id handed out on initialization.
  private val pendingRequests = ConcurrentHashMap<String, RequestHolder<PaymentResult>>()

  override val initializeExternalPayment = object :
      ActionHandler<InitializeExternalPaymentRequest,
          InitializeExternalPaymentResponse> {
    override fun process(
      request: InitializeExternalPaymentRequest,
      callback: ResponseCallback<InitializeExternalPaymentResponse>,
      requestContext: RequestContext?
    ) {
      // Ignores every request field, and the only output is the new holder's id. The holder is
      // registered before the reply so that a later processExternalPayment with that id can find
      // it.
      val requestHolder = RequestHolder<PaymentResult>()
      pendingRequests[requestHolder.id] = requestHolder
      callback.onResult(InitializeExternalPaymentResponse(contextId = requestHolder.id), null)
    }
  }

  override val processExternalPayment = object :
      ActionHandler<ProcessExternalPaymentRequest,
          ProcessExternalPaymentResponse> {
    override fun process(
      request: ProcessExternalPaymentRequest,
      callback: ResponseCallback<ProcessExternalPaymentResponse>,
      requestContext: RequestContext?
    ) {
      val requestHolder = pendingRequests[request.contextId]
      // An unknown contextId fails the call instead of starting a payment, for example when
      // initialization was skipped.
      if (requestHolder == null) {
        callback.fail(IllegalStateException("request lost"))
      } else {
        // The holder becomes the subscriber of the handler's stream, so the payment outcome ends
        // up in its state. plusAssign adds the returned subscription to the inherited disposables.
        disposables += handler
            .process(externalProviderUrl = request.externalProviderUrl)
            .subscribeWith(requestHolder)
        // Replies at once, before the payment finishes. The caller learns the outcome only by
        // polling getExternalPaymentStatusV2 with the same contextId.
        callback.onResult(ProcessExternalPaymentResponse, null)
      }
    }
  }

  /**
   * The first status capability is served by a handler that always fails and points callers to
   * getExternalPaymentStatusV2.
   */
  override val getExternalPaymentStatus: ActionHandler<GetExternalPaymentStatusRequest,
      GetExternalPaymentStatusResponse> = DeprecatedGetExternalPaymentStatusHandler()

  override val getExternalPaymentStatusV2 = object :
      ActionHandler<GetExternalPaymentStatusV2Request,
          GetExternalPaymentStatusV2Response> {
    override fun process(
      request: GetExternalPaymentStatusV2Request,
      callback: ResponseCallback<GetExternalPaymentStatusV2Response>,
      requestContext: RequestContext?
    ) {
      val requestHolder = pendingRequests[request.contextId]
      if (requestHolder == null) {
        callback.fail(IllegalStateException("request lost"))
      } else {
        // Each State maps to one response kind. A Succeeded result with a non-null url gives a
        // success response carrying that url. A Succeeded result whose url is null is reported as
        // an error with "unknown error". A Failed state passes on its exception's message.
        val response = when (val state = requestHolder.state()) {
          is State.Pending ->
            GetExternalPaymentStatusV2PendingResponse
          is State.Cancelled ->
            GetExternalPaymentStatusV2CancelledResponse
          is State.Failed ->
            GetExternalPaymentStatusV2ErrorResponse(error = state.error.message)
          is State.Succeeded ->
            state.result.url
                ?.let { GetExternalPaymentStatusV2SuccessResponse(url = it) }
                ?: GetExternalPaymentStatusV2ErrorResponse("unknown error")
        }
        callback.onResult(response, null)
      }
    }
  }

  override val cancelExternalPayment = object :
      ActionHandler<CancelExternalPaymentRequest,
          CancelExternalPaymentResponse> {
    override fun process(
      request: CancelExternalPaymentRequest,
      callback: ResponseCallback<CancelExternalPaymentResponse>,
      requestContext: RequestContext?
    ) {
      // An unknown contextId is skipped without error, and the reply is sent either way, so cancel
      // reports success for known and unknown ids alike.
      pendingRequests[request.contextId]?.dispose()
      callback.onResult(CancelExternalPaymentResponse, null)
    }
  }

  private class DeprecatedGetExternalPaymentStatusHandler : ActionHandler<
      GetExternalPaymentStatusRequest,
      GetExternalPaymentStatusResponse> {
    override fun process(
      request: GetExternalPaymentStatusRequest,
      callback: ResponseCallback<GetExternalPaymentStatusResponse>,
      requestContext: RequestContext?
    ) {
      callback.fail(
          IllegalStateException(
              "this capability is deprecated. please use 'getExternalPaymentStatusV2' instead"))
    }
  }
}
