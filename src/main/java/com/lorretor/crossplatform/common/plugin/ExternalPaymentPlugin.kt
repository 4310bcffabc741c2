/*
 * Serves the host's external payment calls by tracking each payment as an RPC state holder stored
 * under its request id. Initialize creates and registers a holder and returns its id. Process
 * looks up that id and subscribes the holder to the handler's resolution of the provider URL. The
 * V2 status call reads the holder's current state, and cancel cancels it. So process, V2 status
 * and cancel depend on an earlier initialize with the same context id. Process and V2 status fail
 * with "request lost" when no holder is found; cancel does not fail.
 */
package com.lorretor.crossplatform.common.plugin

import app.bridge2.BaseCrossplatformService
import com.lorretor.crossplatform.dto.ExternalPaymentHostServiceClientProto.ExternalPaymentService
import com.lorretor.crossplatform.dto.ExternalPaymentProto.CancelExternalPaymentRequest
import com.lorretor.crossplatform.dto.ExternalPaymentProto.CancelExternalPaymentResponse
import com.lorretor.crossplatform.dto.ExternalPaymentProto.GetExternalPaymentStatusRequest
import com.lorretor.crossplatform.dto.ExternalPaymentProto.GetExternalPaymentStatusResponse
import com.lorretor.crossplatform.dto.ExternalPaymentProto.GetExternalPaymentStatusV2Request
import com.lorretor.crossplatform.dto.ExternalPaymentProto.GetExternalPaymentStatusV2Response
import com.lorretor.crossplatform.dto.ExternalPaymentProto.InitializeExternalPaymentRequest
import com.lorretor.crossplatform.dto.ExternalPaymentProto.InitializeExternalPaymentResponse
import com.lorretor.crossplatform.dto.ExternalPaymentProto.ProcessExternalPaymentRequest
import com.lorretor.crossplatform.dto.ExternalPaymentProto.ProcessExternalPaymentResponse
import app.pipeline.CallContext
import app.pipeline.Processor
import app.pipeline.ResultCallback
import io.reactivex.rxkotlin.plusAssign
import app.webbridge.RpcResult
import app.webbridge.RpcStateHolder
import java.util.concurrent.ConcurrentHashMap

class ExternalPaymentPlugin(
  private val handler: TelriRiaHostService,
  options: BaseCrossplatformService.Options
) : BaseCrossplatformService(options), ExternalPaymentService {

  /**
   * Holds each payment's state under the id that initialize handed out; the other calls look
   * entries up by their request's contextId.
   */
  private val pendingRequests =
    ConcurrentHashMap<String, RpcStateHolder<ExternalPaymentStatus>>()

  private val initializeProcessor = Processor<
      InitializeExternalPaymentRequest,
      InitializeExternalPaymentResponse> { request, callback, _ ->
    val holder = RpcStateHolder<ExternalPaymentStatus>()
    // The holder is registered before its id is returned, so a later process or status call using
    // that id can find it.
    pendingRequests[holder.requestId] = holder
    callback.onResult(InitializeExternalPaymentResponse(holder.requestId), null)
  }

  private val processProcessor = Processor<
      ProcessExternalPaymentRequest,
      ProcessExternalPaymentResponse> { request, callback, _ ->
    val pendingRequest = pendingRequests[request.contextId]
    if (pendingRequest != null) {
      // Subscribing the holder lets its state follow the resolution through loading to success or
      // failure; the subscription is added to disposables.
      disposables += handler.resolve(request.externalProviderUrl)
        .subscribeWith(pendingRequest)
      // Answers at once without waiting for the resolution; the outcome is read later through the
      // V2 status call.
      callback.onResult(ProcessExternalPaymentResponse, null)
    } else {
      callback.onError(IllegalStateException("request lost"))
    }
  }

  private class GetExternalPaymentStatusProcessor :
    Processor<GetExternalPaymentStatusRequest, GetExternalPaymentStatusResponse> {
    override fun process(
      request: GetExternalPaymentStatusRequest,
      callback: ResultCallback<GetExternalPaymentStatusResponse>,
      context: CallContext?
    ) {
      // Fails on every call and directs callers to the V2 status call.
      callback.onError(
        IllegalStateException(
          "this capability is deprecated. please use 'getExternalPaymentStatusV2' instead"
        )
      )
    }
  }

  private val statusProcessor = GetExternalPaymentStatusProcessor()
  private val statusV2Processor = Processor<
      GetExternalPaymentStatusV2Request,
      GetExternalPaymentStatusV2Response> { request, callback, _ ->
    val pendingRequest = pendingRequests[request.contextId]
    if (pendingRequest != null) {
      // Example: a success with redirect query string "a=1" becomes a success response carrying
      // "a=1"; a success with a null string becomes the error "unknown error"; a failure passes on
      // its throwable's message, which may be null.
      val pendingResult = when (val statusResult = pendingRequest.state.value) {
        is RpcResult.Loading ->
          GetExternalPaymentStatusV2Response.GetExternalPaymentStatusV2PendingResponse(null)
        is RpcResult.Failure -> statusResult.throwable.message.toFailedStatusResponse()
        is RpcResult.Success -> statusResult.value.redirectQueryString?.toSuccessResponse()
          ?: "unknown error".toFailedStatusResponse()
        is RpcResult.Idle -> CANCELLED
      }
      callback.onResult(pendingResult, null)
    } else {
      callback.onError(IllegalStateException("request lost"))
    }
  }

  private val cancelProcessor = Processor<
      CancelExternalPaymentRequest,
      CancelExternalPaymentResponse> { request, callback, _ ->
    pendingRequests[request.contextId]?.cancel()
    callback.onResult(CancelExternalPaymentResponse, null)
  }

  override val initializeExternalPayment:
      Processor<InitializeExternalPaymentRequest, InitializeExternalPaymentResponse> =
    initializeProcessor

  override val processExternalPayment:
      Processor<ProcessExternalPaymentRequest, ProcessExternalPaymentResponse> =
    processProcessor

  override val getExternalPaymentStatus:
      Processor<GetExternalPaymentStatusRequest, GetExternalPaymentStatusResponse> =
    statusProcessor

  override val getExternalPaymentStatusV2:
      Processor<GetExternalPaymentStatusV2Request, GetExternalPaymentStatusV2Response> =
    statusV2Processor

  override val cancelExternalPayment:
      Processor<CancelExternalPaymentRequest, CancelExternalPaymentResponse> =
    cancelProcessor
}

/**
 * A single cancelled response, returned whenever a holder's state is Idle.
 */
private val CANCELLED =
  GetExternalPaymentStatusV2Response.GetExternalPaymentStatusV2CancelledResponse

/**
 * The receiver is nullable so that a throwable without a message still yields an error response,
 * with a null error.
 */
private fun String?.toFailedStatusResponse() =
  GetExternalPaymentStatusV2Response.GetExternalPaymentStatusV2ErrorResponse(
    error = this
  )

private fun String.toSuccessResponse() =
  GetExternalPaymentStatusV2Response.GetExternalPaymentStatusV2SuccessResponse(
    redirectQueryString = this
  )
